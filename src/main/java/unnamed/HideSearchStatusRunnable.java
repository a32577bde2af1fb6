package unnamed;

import com.lannovio.store.SearchActivity;

/**
 * run only hides the search status view.
 */
public final class HideSearchStatusRunnable implements Runnable {
	private SearchActivity activity;

	private HideSearchStatusRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored and only selects this public constructor.
	 */
	public HideSearchStatusRunnable(SearchActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void run() {
		SearchActivity.hideStatus(activity);
	}
}
