package unnamed;

import org.geometerplus.android.fbreader.shelves.ShelvesActivity;

/**
 * Runs ShelvesActivity.loadingAnimationForGrid on the UI thread. The adapter's context must be a ShelvesActivity.
 */
final class ShelvesRefreshTask implements Runnable {

	private BookShelfAdapter adapter;

	ShelvesRefreshTask(BookShelfAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		((ShelvesActivity) adapter.context).loadingAnimationForGrid();
	}

}
