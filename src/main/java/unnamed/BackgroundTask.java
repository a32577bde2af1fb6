/*
 * Runs one shelf-loading Runnable on its own thread. If it throws an Exception, an error toast is
 * posted to the UI thread. In every case a finish step is then posted that stops the grid
 * animation and redraws it.
 */
package unnamed;

import android.app.Activity;

final class BackgroundTask extends Thread {
	final BookShelfAdapter adapter;
	private Runnable task;

	BackgroundTask(BookShelfAdapter adapter, Runnable task) {
		this.adapter = adapter;
		this.task = task;
	}

	public final void run() {
		try {
			task.run();
		} catch (Exception e) {
			e.printStackTrace();
			((Activity) adapter.context).runOnUiThread(new ErrorToastRunnable(
						this));
		} finally {
			((Activity) adapter.context).runOnUiThread(new ShelvesFinishRunnable(
						this));
		}
	}
}
