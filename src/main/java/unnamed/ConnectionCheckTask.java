/*
 * Timer task that asks the no-internet screen to recheck connectivity each time the timer fires.
 * It runs on the timer's thread, not the UI thread.
 */
package unnamed;

import com.lannovio.store.NoInternetActivity;

import java.util.TimerTask;

public final class ConnectionCheckTask extends TimerTask {
	private NoInternetActivity activity;

	public ConnectionCheckTask(NoInternetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.checkConnection();
	}
}
