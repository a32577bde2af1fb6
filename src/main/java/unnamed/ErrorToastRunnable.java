/*
 * Shows a long toast with the error_occurred string, using the context of the adapter that the
 * failed BackgroundTask belongs to.
 */
package unnamed;

import android.widget.Toast;

import com.lannovio.R;

/**
 * Error toast posted to the UI thread.
 */
final class ErrorToastRunnable implements Runnable {

	private BackgroundTask task;

	ErrorToastRunnable(BackgroundTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.adapter.context, R.string.error_occurred, Toast.LENGTH_LONG)
				.show();
	}

}
