/*
 * Lists the books known to DownloadService in one adapter and keeps that adapter registered with
 * the service while the screen exists. onCreate adds the queued books, then the current book if
 * there is one, then the completed books, so rows appear in that order.
 */
package com.lannovio.store;

import android.os.Bundle;
import android.widget.ListView;

import com.lannovio.R;
import com.lannovio.store.model.Book;

import java.util.Iterator;

import unnamed.ActivityHolder;
import unnamed.DownloadListAdapter;
import unnamed.DownloadService;
import unnamed.LifecycleRegistry;

/**
 * This activity is used for showing download list of books.
 */
public class DownloadListActivity extends AbstractActivity {

	/**
	 * Kept as a field so onDestroy removes the same instance that onCreate registered.
	 */
	private DownloadListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.store_download_list);
		ActivityHolder.currentActivity = this;

		ListView listView = (ListView) findViewById(android.R.id.list);
		adapter = new DownloadListAdapter(this, dataManager);

		// Add queued, current and completed downloads
		Iterator<Book> iterator = DownloadService.getQueue().iterator();
		while (iterator.hasNext())
			adapter.addBook(iterator.next());

		// Skipped when no book is in progress, so the list then holds only queued and completed
		// books.
		if (DownloadService.getCurrentBook() != null)
			adapter.addBook(DownloadService.getCurrentBook());

		iterator = DownloadService.getCompletedBooks().iterator();
		while (iterator.hasNext())
			adapter.addBook(iterator.next());

		listView.setAdapter(adapter);
		// The adapter is registered with DownloadService after it is filled, until the screen
		// is destroyed.
		DownloadService.addListener(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadService.removeListener(adapter);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Added in onStart and removed again in onStop.
		LifecycleRegistry.getInstance(this).addListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		LifecycleRegistry.getInstance(this).removeListener();
	}
}
