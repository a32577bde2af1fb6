/*
 * Exercises the store's main screen under Robolectric against a local StoreServer: its banners,
 * the update prompt, the buttons that start other screens, and the options menu. openMain marks
 * the changelog as already seen, passes two categories in the intent and hands the started
 * activity to AppDriver.quiet. Tests read what the screen started from the shadow's
 * started-activity queue, and read dialogs and toasts through the Robolectric shadows. Server
 * switches make every request fail or report other app versions.
 */
package com.lannovio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.lannovio.R;
import com.lannovio.store.model.Book;
import com.lannovio.store.model.Category;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pl.polidea.coverflow.CoverFlow;
import storeserver.AppDriver;
import storeserver.StoreServer;
import unnamed.LoopingAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private StoreServer server;

	@Before
	public void startServer() throws Exception {
		server = StoreServer.start();
		AppDriver.useServer(server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private MainActivity openMain() {
		// Storing 1 under set_changelog keeps the changelog dialog from opening at start; the menu
		// test removes the key to see the dialog.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("set_changelog", 1).commit();
		Bundle extras = new Bundle();
		// Categories 1 and 9 become the screen's category rows; the more-button that gives
		// category_id 9 belongs to the second of them.
		extras.putSerializable("categories", new ArrayList<Category>(Arrays.asList(new Category(1L, "Featured", null, null),
				new Category(9L, "Novels", null, null))));
		return AppDriver.quiet(Robolectric.buildActivity(MainActivity.class, new Intent().putExtras(extras)).setup().get());
	}

	private static Intent next(MainActivity main) {
		return shadowOf(main).getNextStartedActivity();
	}

	private static Intent clickPositive(MainActivity main) {
		// Waits for a started activity because the positive button's action may complete after the
		// click returns.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.await(() -> shadowOf(main).peekNextStartedActivity() != null);
		return next(main);
	}

	@Test
	public void bannersAreShownFilteredByPublisherAndActOnTap() {
		MainActivity main = openMain();
		CoverFlow flow = (CoverFlow) main.findViewById(R.id.banner_cover_flow);
		AppDriver.await(() -> flow.getAdapter() != null);
		LoopingAdapter banners = (LoopingAdapter) flow.getAdapter();
		// The looping adapter wraps the three banners the server returns.
		assertEquals(3, banners.getWrappedAdapter().getCount());

		// 3 * 1000 is a multiple of the three banners, so the offsets 0, 1 and 2 reach three
		// different banners: a book, a web page and a mail.
		flow.performItemClick(null, 3 * 1000, 0);
		Intent book = next(main);
		assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
		assertEquals(Long.valueOf(101), ((Book) book.getSerializableExtra("book")).getId());
		flow.performItemClick(null, 3 * 1000 + 1, 0);
		assertEquals("http://www.bookstore.example/", next(main).getDataString());
		flow.performItemClick(null, 3 * 1000 + 2, 0);
		// The started intent carries the send intent in its EXTRA_INTENT extra.
		Intent mail = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("info@bookstore.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void bannerServerFailureLeavesTheScreenWithoutBanners() {
		// With every request failing, the screen must show the error toast, leave the banner flow
		// without an adapter and stay open.
		server.failAll(true);
		MainActivity main = openMain();
		AppDriver.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(main.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
		assertNull(((CoverFlow) main.findViewById(R.id.banner_cover_flow)).getAdapter());
		assertFalse(main.isFinishing());
	}

	@Test
	public void serverVersionsAboveTheAppsPromptForAnUpdate() {
		// With both server numbers at 2 the prompt also has a negative button, and taking the
		// update opens the apk URL and finishes the screen; with 0 and 2 the same choice opens the
		// URL but leaves the screen running.
		server.setVersions(2, 2);
		MainActivity forced = openMain();
		AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE) != null);
		assertEquals("https://www.store.example/store.apk", clickPositive(forced).getDataString());
		assertTrue(forced.isFinishing());

		// Clearing the recorded dialogs makes the next wait see only the second screen's prompt.
		ShadowAlertDialog.reset();
		server.setVersions(0, 2);
		MainActivity optional = openMain();
		AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("https://www.store.example/store.apk", clickPositive(optional).getDataString());
		assertFalse(optional.isFinishing());
	}

	@Test
	public void buttonsOpenTheirScreens() {
		MainActivity main = openMain();
		// Each pair is a button id and the tab index that TabActivity receives as the string extra
		// current.
		int[][] tabs = { { R.id.btn_category, 0 }, { R.id.btn_author, 1 }, { R.id.btn_publisher, 2 }, { R.id.btn_paid, 7 } };
		for (int[] tab : tabs) {
			main.findViewById(tab[0]).performClick();
			Intent intent = next(main);
			assertEquals(TabActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(Integer.toString(tab[1]), intent.getStringExtra("current"));
		}
		main.findViewById(R.id.btn_mybooks).performClick();
		assertEquals(MyBookGridActivity.class.getName(), next(main).getComponent().getClassName());
		// View mode 1 switches the my-books button from the grid screen to the list screen.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("set_mybook_viewmode", 1).commit();
		main.findViewById(R.id.btn_mybooks).performClick();
		assertEquals(MyBookListActivity.class.getName(), next(main).getComponent().getClassName());

		main.findViewById(R.id.btn_settings).performClick();
		// Without a login the settings button shows a dialog instead of starting a screen; after
		// login it starts AccountActivity.
		assertNull(next(main));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(main.dataManager.login("reader", "secret1"));
		main.findViewById(R.id.btn_settings).performClick();
		assertEquals(AccountActivity.class.getName(), next(main).getComponent().getClassName());

		android.view.ViewGroup rows = (android.view.ViewGroup) main.findViewById(R.id.categories_list_layout);
		// The first row's more-button opens the tab screen at index 3, while the third row's opens
		// BookListActivity for category 9.
		rows.getChildAt(0).findViewById(R.id.grid_show_more).performClick();
		assertEquals("3", next(main).getStringExtra("current"));
		rows.getChildAt(2).findViewById(R.id.grid_show_more).performClick();
		Intent list = next(main);
		assertEquals(BookListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("9", list.getStringExtra("category_id"));

		AppDriver.mainScreenRows(main);
		com.jess.ui.TwoWayGridView covers = (com.jess.ui.TwoWayGridView) rows.getChildAt(2).findViewById(R.id.grid_featured);
		// Position 1 is the third row's second cover, which must open the book screen for "Winter
		// Letters".
		covers.performItemClick(null, 1, 0);
		assertEquals("Winter Letters", ((Book) next(main).getSerializableExtra("book")).getTitle());
	}

	@Test
	public void menuShowsChangelogOnceSendsFeedbackAndSavesLanguageAndNotifications() {
		// Removing set_changelog makes the first start show the changelog; the second start must
		// not show it again.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("set_changelog").commit();
		AppDriver.quiet(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.changelog_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowAlertDialog.reset();
		MainActivity main = AppDriver.quiet(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertNull("the changelog shows once per version", ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(main).clickMenuItem(R.id.menu_comment);
		AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) feedback.findViewById(R.id.feedback)).setText("Nice store");
		((EditText) feedback.findViewById(R.id.feedback_email)).setText("me@example.com");
		// A filled-in feedback is posted to the server, which records its text, and a success
		// toast follows.
		feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(main.getString(R.string.feedback_ok), ShadowToast.getTextOfLatestToast());
		assertEquals("Nice store", server.feedback().get(0)[0]);

		ShadowToast.reset();
		shadowOf(main).clickMenuItem(R.id.menu_comment);
		feedback = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) feedback.findViewById(R.id.feedback)).setText("");
		feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(main.getString(R.string.feedback_failed), ShadowToast.getTextOfLatestToast());

		shadowOf(main).clickMenuItem(R.id.menu_language);
		// Item 1 of the language dialog stores "en", and item 1 of the notification dialog turns
		// set_notification off.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("en", PreferenceManager.getDefaultSharedPreferences(main).getString("set_language", ""));
		shadowOf(main).clickMenuItem(R.id.menu_notification);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("set_notification", true));
	}
}
