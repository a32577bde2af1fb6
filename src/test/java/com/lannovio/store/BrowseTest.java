/*
 * Walks the browsing screens against a local StoreServer. It covers the TabActivity pages of
 * categories, authors and books, the BookListActivity opened for a chosen entry, and paging in
 * more books as a list scrolls. Tabs open on a chosen page, and the page fragment is found by its
 * pager tag. A tapped row's started intent is fed to the next activity, following the chain a user
 * taps through. Later tests cover paging from the scroll listener, two back-to-back loads, and a
 * server failure.
 */
package com.lannovio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.ListAdapter;

import com.lannovio.Constants;
import com.lannovio.R;
import com.lannovio.store.model.Book;
import com.lannovio.store.model.Category;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import storeserver.AppDriver;
import storeserver.StoreServer;

import unnamed.StoreItemAdapter;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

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

	private static TabActivity openTabs(int current) {
		// The page index goes in as a string extra named current.
		return Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("current", Integer.toString(current))).setup().get();
	}

	/** The list of a page once its first data is shown. */
	private static ListFragment page(TabActivity tabs, int position) {
		// The tag FragmentPagerAdapter gives a page, built from the pager's view id and the
		// position.
		String tag = "android:switcher:" + R.id.viewpager + ":" + position;
		AppDriver.await(() -> tabs.getSupportFragmentManager().findFragmentByTag(tag) != null);
		ListFragment page = (ListFragment) tabs.getSupportFragmentManager().findFragmentByTag(tag);
		AppDriver.await(() -> page.getListAdapter() != null && page.getListAdapter().getCount() > 0);
		return page;
	}

	private static Intent tap(ListFragment page, TabActivity tabs, int position) {
		ListAdapter items = page.getListAdapter();
		// Clicks the row with its adapter id, as the list itself would, and returns the activity
		// that click started.
		page.getListView().performItemClick(null, position, items.getItemId(position));
		return shadowOf(tabs).getNextStartedActivity();
	}

	private static BookListActivity openList(Intent intent) {
		BookListActivity list = Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
		AppDriver.await(() -> list.adapter.isEnd());
		shadowOf(Looper.getMainLooper()).idle(); // the last page, handed to the UI thread before the end was marked
		return list;
	}

	@Test
	public void categoryOpensItsListOfSubCategoriesThenBooks() {
		TabActivity tabs = openTabs(0);
		ListFragment categories = page(tabs, 0);
		assertEquals(3, categories.getListAdapter().getCount());
		Intent open = tap(categories, tabs, 0);
		// The first category passes its id as a string extra.
		assertEquals("8", open.getStringExtra("category_id"));

		BookListActivity fiction = openList(open);
		assertEquals("Fiction", fiction.getSupportActionBar().getTitle());
		assertEquals("Novels", ((Category) fiction.adapter.getItem(0)).getName());
		assertEquals("Short Stories", ((Category) fiction.adapter.getItem(1)).getName());
		// Two sub-categories are listed ahead of ten books, so the adapter holds 12.
		assertEquals(2 + 10, fiction.adapter.getCount());

		// Position 0 is the Novels sub-category, passed with id 9.
		fiction.getListView().performItemClick(null, 0, 9);
		BookListActivity novels = openList(shadowOf(fiction).getNextStartedActivity());
		assertEquals("Novels", novels.getSupportActionBar().getTitle());
		assertEquals(6, novels.adapter.getCount());
		// Position 1 of Novels is book 102. The whole Book goes in the intent, its rate included
		// as the string 4.0.
		novels.getListView().performItemClick(null, 1, 102);
		Intent book = shadowOf(novels).getNextStartedActivity();
		assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("Winter Letters", ((Book) book.getSerializableExtra("book")).getTitle());
		assertEquals("4.0", ((Book) book.getSerializableExtra("book")).getRate());
	}

	@Test
	public void authorOpensTheAuthorsBooks() {
		TabActivity tabs = openTabs(1);
		Intent open = tap(page(tabs, 1), tabs, 0);
		// An author entry carries both a category id and the author's id.
		assertEquals("6", open.getStringExtra("category_id"));
		assertEquals("21", open.getStringExtra("author_publisher_id"));

		BookListActivity books = openList(open);
		assertEquals("Anna Clarke", books.getSupportActionBar().getTitle());
		assertEquals(5, books.adapter.getCount());
	}

	@Test
	public void bookListPagesLoadMoreOnScrollAndOpenTheBook() throws Exception {
		TabActivity tabs = openTabs(4);
		ListFragment topNew = page(tabs, 4);
		ListAdapter books = topNew.getListAdapter();
		assertEquals(15, books.getCount());
		((android.widget.AbsListView.OnScrollListener) topNew).onScroll(topNew.getListView(), 5, 10, books.getCount());
		// Joins every loader thread found by class name, so the load has finished before the count
		// is checked.
		for (Thread loader : Thread.getAllStackTraces().keySet())
			if (loader.getClass().getSimpleName().equals("ScrollLoadThread"))
				loader.join();
		assertEquals(15, books.getCount()); // the list changes on the UI thread only, with its notice
		// The five further books appear once the UI thread runs the posted update.
		AppDriver.await(() -> books.getCount() == 20);
		// Position 19 is the last book of the second page.
		Intent open = tap(topNew, tabs, 19);
		assertEquals(BookActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void secondLoadBeforeTheFirstPageIsShownAsksForTheNextPage() throws Exception {
		TabActivity tabs = openTabs(4);
		// A fresh adapter over an empty list, so both loads start from nothing.
		StoreItemAdapter topNew = new StoreItemAdapter(tabs, tabs.dataManager, (long) Constants.CATEGORY_TOP_NEW, null, new ArrayList());
		// Both calls run before the UI thread applies the first page. The second must still ask
		// for the next page, not the first one again.
		Thread loads = new Thread(() -> {
			topNew.loadMore();
			topNew.loadMore();
		});
		loads.start();
		loads.join();
		shadowOf(Looper.getMainLooper()).idle();
		// Distinct ids show that no page was added twice: 20 rows with 20 ids.
		Set<Long> ids = new HashSet<>();
		for (int position = 0; position < topNew.getCount(); position++)
			ids.add(topNew.getItemId(position));
		assertEquals(20, topNew.getCount());
		assertEquals(20, ids.size());
		assertTrue(topNew.isEnd());
	}

	@Test
	public void serverFailureWhileLoadingAListIsReported() {
		// Every request fails, so opening the tabs must end in the error toast.
		server.failAll(true);
		TabActivity tabs = openTabs(3);
		AppDriver.await(() -> tabs.getString(R.string.error_occurred).equals(ShadowToast.getTextOfLatestToast()));
	}
}
