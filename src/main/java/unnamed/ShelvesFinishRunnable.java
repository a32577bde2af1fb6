/*
 * The last UI-thread step of each BackgroundTask: stops the grid's loading animation and has the
 * grid redraw. The adapter's context must be a ShelvesActivity.
 */
package unnamed;

import org.geometerplus.android.fbreader.shelves.ShelvesActivity;

final class ShelvesFinishRunnable implements Runnable {

	private BackgroundTask task;

	ShelvesFinishRunnable(BackgroundTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		((ShelvesActivity) task.adapter.context).cancelAnimationForGrid();
		task.adapter.notifyDataSetChanged();
	}

}
