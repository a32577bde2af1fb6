/*
 * Loads the next page of search results off the UI thread, reschedules the status handler for 100
 * ms later, and posts a results refresh to the UI thread.
 */
package unnamed;

import com.lannovio.store.SearchActivity;

public final class SearchThread extends Thread {
	final SearchActivity activity;

	public SearchThread(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.resultsAdapter.loadMore();

		// Removing the handler first keeps only one status callback pending when searches run back
		// to back.
		activity.handler.removeCallbacks(SearchActivity.getStatusHandler(activity));
		activity.handler.postDelayed(SearchActivity.getStatusHandler(activity),100);

		activity.runOnUiThread(new SearchResultsRunnable(this));
	}
}
