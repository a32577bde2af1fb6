/*
 * A Runnable that shows a long error toast, using the context it reaches through the
 * ScrollLoadThread's own owner.
 */
package unnamed;

import android.widget.Toast;

import com.lannovio.R;

/**
 * Tells the user that a further page of a tab's book list failed to load.
 */
final class LoadErrorRunnable implements Runnable {

	private ScrollLoadThread owner;

	LoadErrorRunnable(ScrollLoadThread owner) {
		this.owner = owner;
	}

	public final void run() {
		Toast.makeText(owner.owner.context, R.string.error_occurred, Toast.LENGTH_LONG).show();
	}
}
