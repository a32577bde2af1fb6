/*
 * Runs on the UI thread after a search page loads. It sets the empty-view text when there are no
 * results, then refreshes the result list.
 */
package unnamed;

import android.widget.TextView;

import com.lannovio.R;

final class SearchResultsRunnable implements Runnable {
	private SearchThread searchThread;

	SearchResultsRunnable(SearchThread searchThread) {
		this.searchThread = searchThread;
	}

	@Override
	public final void run() {
		if (searchThread.activity.resultsAdapter.getCount() == 0) {
			((TextView) searchThread.activity.findViewById(android.R.id.empty)).setText(R.string.empty);
		}
		searchThread.activity.resultsAdapter.notifyDataSetChanged();
	}
}
