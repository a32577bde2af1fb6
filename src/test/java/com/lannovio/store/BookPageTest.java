/*
 * Opens BookActivity for books served by a local StoreServer and checks the details, the sliding
 * panel, paged reviews and sending a review. A book may arrive whole from loadBookOnline, or as an
 * id only, in which case the page fetches the rest itself. The helpers wait for the description
 * and the reviews to fill, because both load after the page is set up.
 */
package com.lannovio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Book;
import com.lannovio.store.model.Review;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.AppDriver;
import storeserver.StoreServer;
import unnamed.ReviewAdapter;
import unnamed.StoreUtils;

@RunWith(RobolectricTestRunner.class)
public class BookPageTest {

	private StoreServer server;
	private DataManager data;

	@Before
	public void startServer() throws Exception {
		server = StoreServer.start();
		AppDriver.useServer(server.url());
		data = new DataManager(RuntimeEnvironment.getApplication(), "fa");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Builds the page with the book as its extra. It waits until the description has text, which
	 * marks the details as loaded.
	 */
	private static BookActivity open(Book book) {
		BookActivity page = Robolectric.buildActivity(BookActivity.class, new Intent().putExtra("book", book)).setup().get();
		AppDriver.await(() -> BookActivity.getDescriptionView(page).length() > 0);
		return page;
	}

	private static String text(BookActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the page's review adapter once it holds at least one review.
	 */
	private static ReviewAdapter reviews(BookActivity page) {
		ReviewAdapter reviews = BookActivity.getCommentsAdapter(page);
		AppDriver.await(() -> reviews.getCount() > 0);
		return reviews;
	}

	@Test
	public void pricedBookFromAListShowsItsDetailsAndThePanelOpensAndCloses() {
		BookActivity page = open(data.loadBookOnline(102));
		assertEquals("Winter Letters", text(page, R.id.book_title));
		// The price is formatted with digit grouping and its unit. The size is compared with
		// StoreUtils.formatSize so the test does not depend on that format.
		assertEquals("25,000 Rials", text(page, R.id.book_price));
		assertEquals(StoreUtils.formatSize(120000), text(page, R.id.book_size));
		assertEquals(4.0f, ((RatingBar) page.findViewById(R.id.book_rate)).getRating(), 0.01f);
		assertTrue(text(page, R.id.book_description).endsWith("Description:Letters written during a hard winter, collected by a granddaughter."));
		// The cover is saved in the cache directory under the book id.
		assertTrue(new File(page.getCacheDir(), "102.jpg").length() > 0);

		assertFalse(page.topPanel.isOpen());
		page.findViewById(R.id.panel_handle).performClick();
		assertTrue(page.topPanel.isOpen());
		// The first back press closes the open panel and hides the comment field without
		// finishing; only the second press finishes the page.
		page.onBackPressed();
		assertFalse(page.findViewById(R.id.txtComment).isShown());
		assertFalse(page.isFinishing());
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void bookOpenedByIdOnlyGetsItsDetailsAndPriceFromTheServer() {
		// Only the id is set, so the title, price and size must come from the server.
		Book byId = new Book();
		byId.setId(101L);
		BookActivity page = open(byId);
		assertEquals("The Silent River", text(page, R.id.book_title));
		assertEquals(page.getString(R.string.free), text(page, R.id.book_price));
		assertEquals(StoreUtils.formatSize(600000), text(page, R.id.book_size));
		// Book 101 is free, so its button offers a download.
		assertEquals(page.getString(R.string.download), text(page, R.id.btn_download));

		Book pricedById = new Book();
		pricedById.setId(102L);
		BookActivity priced = open(pricedById);
		assertEquals("25,000 Rials", text(priced, R.id.book_price));
		assertEquals(page.getString(R.string.purchase), text(priced, R.id.btn_download));
		assertFalse("no billing app on this device", priced.findViewById(R.id.btn_download).isEnabled());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp")
	public void onAPhoneTheDescriptionScrollsIntoViewAndReviewsLoadTenAtATimeAsTheListScrolls() {
		BookActivity page = open(data.loadBookOnline(101));
		TextView description = (TextView) page.findViewById(R.id.book_description);
		// The description's grandparent is the details ScrollView. It is scrolled so the
		// description's bottom edge comes into view.
		ScrollView details = (ScrollView) description.getParent().getParent();
		AppDriver.await(() -> description.getHeight() > 0);
		details.scrollTo(0, description.getBottom());
		assertTrue(details.getScrollY() + details.getHeight() >= description.getBottom());

		ReviewAdapter reviews = reviews(page);
		// The first page of reviews holds ten.
		assertEquals(10, reviews.getCount());
		ListView list = (ListView) page.findViewById(R.id.lstComments);
		AppDriver.await(() -> list.getChildCount() > 0);
		// Scrolls a screenful at a time until the second page brings the total to 12 and the
		// adapter reports the end.
		AppDriver.await(() -> {
			list.scrollListBy(list.getHeight());
			return reviews.getCount() == 12 && reviews.hasReachedEnd();
		});
		assertEquals("I liked the river chapters.", ((Review) reviews.getItem(1)).getComment());
		assertNotSame(reviews.getView(1, null, list), reviews.getView(11, null, list)); // rows ten apart
	}

	@Test
	public void reviewIsSentAfterLoggingInAndAppearsOnReload() {
		// The rating and text are entered before any login, so saving must ask for one.
		BookActivity page = open(data.loadBookOnline(103));
		((RatingBar) page.findViewById(R.id.comment_rate)).setRating(4);
		((EditText) page.findViewById(R.id.txtComment)).setText("Worth reading");
		page.findViewById(R.id.btn_save).performClick();

		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) login.findViewById(R.id.reg_email)).setText("reader@example.com");
		((EditText) login.findViewById(R.id.reg_password)).setText("secret1");
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.await(() -> page.getString(R.string.comment_success).equals(ShadowToast.getTextOfLatestToast()));

		// Reopening the book loads reviews afresh. The new review comes first, with the account's
		// name and the rating given.
		Review sent = (Review) reviews(open(data.loadBookOnline(103))).getItem(0);
		assertEquals("Worth reading", sent.getComment());
		assertEquals("Reader One", sent.getName());
		assertEquals(4.0f, sent.getRate(), 0f);
	}

	@Test
	public void reviewWithoutRatingIsNotSentAndARejectedOneIsReported() {
		// Logs in with the user name alone.
		assertTrue(data.login("reader", "secret1"));
		BookActivity page = open(data.loadBookOnline(104));
		((EditText) page.findViewById(R.id.txtComment)).setText("No stars");
		page.findViewById(R.id.btn_save).performClick();
		// Without a rating nothing is sent. The save button is disabled for a while and enabled
		// again later.
		assertEquals(page.getString(R.string.comment_rate_needed), ShadowToast.getTextOfLatestToast());
		assertFalse(page.findViewById(R.id.btn_save).isEnabled());
		AppDriver.await(() -> page.findViewById(R.id.btn_save).isEnabled());

		// Swaps in a 20-character session the server does not know, so the next save is rejected.
		PreferenceManager.getDefaultSharedPreferences(page).edit().putString(DataManager.PREFERENCE_SESSION, "ABCDEFGHIJKLMNOPQRST").commit();
		((RatingBar) page.findViewById(R.id.comment_rate)).setRating(2);
		page.findViewById(R.id.btn_save).performClick();
		AppDriver.await(() -> page.getString(R.string.comment_failed).equals(ShadowToast.getTextOfLatestToast()));
		// A fresh page waits until its reviews reach the end and then shows none, so neither
		// attempt was stored.
		ReviewAdapter none = BookActivity.getCommentsAdapter(open(data.loadBookOnline(104)));
		AppDriver.await(() -> none.hasReachedEnd());
		assertEquals(0, none.getCount());
	}
}
