/*
 * Loads the next adapter page off the UI thread, reschedules the activity's data listener for 100
 * ms later, then posts an adapter refresh to the UI thread.
 */
package unnamed;

import com.lannovio.store.BookListActivity;

public final class BookListRefreshThread extends Thread {
	final BookListActivity activity;

	public BookListRefreshThread(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.adapter.loadMore();

		// Removing the listener before posting it keeps at most one pending copy of it on the
		// handler.
		activity.handler.removeCallbacks(BookListActivity.getDataListener(activity));
		activity.handler.postDelayed(BookListActivity.getDataListener(activity), 100);

		this.activity.runOnUiThread(new AdapterRefreshRunnable(this));
	}
}
