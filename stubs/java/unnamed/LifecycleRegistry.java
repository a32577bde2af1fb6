/*
 * Stand-in for the analytics tracker the screens report to (an EasyTracker-style activity tracker),
 * which no registry serves. It sends nothing; it only records which activity is being tracked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class LifecycleRegistry {

	private static LifecycleRegistry instance;

	private Activity activity;

	public static synchronized LifecycleRegistry getInstance(Context context) {
		if (instance == null)
			instance = new LifecycleRegistry();
		return instance;
	}

	/** Tracking of the activity starts. */
	public void addListener(Activity activity) {
		this.activity = activity;
	}

	/** Tracking of the current activity stops. */
	public void removeListener() {
		activity = null;
	}
}
