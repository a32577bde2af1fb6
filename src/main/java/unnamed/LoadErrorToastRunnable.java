/*
 * Shows a long error toast over the book screen when the book load task reports a failure.
 */
package unnamed;

import android.widget.Toast;

import com.lannovio.R;

final class LoadErrorToastRunnable implements Runnable {
	private BookLoadTask loader;

	LoadErrorToastRunnable(BookLoadTask loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		Toast.makeText(loader.activity, R.string.error_occurred, Toast.LENGTH_LONG).show();
	}
}
