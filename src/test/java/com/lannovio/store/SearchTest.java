/*
 * Tests the search screen against the local StoreServer. The search helper types a query, fires
 * the keyboard's search action and waits until the results adapter holds rows or reports that no
 * pages remain. The tests then check paging on scroll, the contents of a row, the book intent for
 * a tapped row, and the empty text shown when nothing matches.
 */
package com.lannovio.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.model.Book;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storeserver.AppDriver;
import storeserver.StoreServer;
import unnamed.StoreUtils;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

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

	private static SearchActivity search(String query) {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		EditText box = (EditText) search.findViewById(R.id.search);
		box.setText(query);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The wait ends when the first page arrives or, for a query without hits, when the adapter
		// reports its end.
		AppDriver.await(() -> search.resultsAdapter != null && search.resultsAdapter.getCount() > 0 || search.resultsAdapter.hasReachedEnd());
		return search;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void searchPagesItsHitsAsTheListScrollsAndOpensABook() {
		SearchActivity search = search("o");
		// Query "o" fills a first page of 15 hits.
		assertEquals(15, search.resultsAdapter.getCount());
		AppDriver.await(() -> {
			// First visible item 10, with 5 visible out of 15, means the list is scrolled to its
			// last row, which loads the next page. This is repeated inside await until the adapter
			// marks its end.
			search.onScroll(search.getListView(), 10, 5, 15);
			return search.resultsAdapter.hasReachedEnd();
		});
		shadowOf(Looper.getMainLooper()).idle(); // the last page, handed to the UI thread before the end was marked
		// The 15 rows of the first page plus the 2 of the last page give 17.
		assertEquals(17, search.resultsAdapter.getCount());

		View row = search.resultsAdapter.getView(0, null, search.getListView());
		assertEquals("Stones of the Valley", text(row, R.id.book_title));
		assertEquals("Ben Morris", text(row, R.id.book_authors));
		assertEquals(StoreUtils.formatSize(45000), text(row, R.id.book_size));

		// Position 16 is the last of the 17 rows. Its Book travels in the started intent as the
		// serializable "book" extra.
		search.getListView().performItemClick(null, 16, 0);
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals(BookActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("River Towns", ((Book) open.getSerializableExtra("book")).getTitle());
	}

	@Test
	public void searchWithoutHitsShowsTheEmptyText() {
		SearchActivity search = search("no such book");
		assertEquals(0, search.resultsAdapter.getCount());
		// The empty text is set after loading, not at once, so it is polled rather than read a
		// single time.
		AppDriver.await(() -> search.getString(R.string.empty).equals(((TextView) search.findViewById(android.R.id.empty)).getText().toString()));
	}
}
