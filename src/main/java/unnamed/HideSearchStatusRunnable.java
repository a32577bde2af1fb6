/*
 * Wraps the static SearchActivity.hideStatus call for one activity in a Runnable so that it can be
 * posted.
 */
package unnamed;

import com.lannovio.store.SearchActivity;

/**
 * run only hides the search status view.
 */
public final class HideSearchStatusRunnable implements Runnable {
	private SearchActivity activity;

	public HideSearchStatusRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SearchActivity.hideStatus(activity);
	}
}
