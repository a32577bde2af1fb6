package unnamed;

import android.content.Intent;

import org.geometerplus.android.fbreader.tree.TreeActivity;

/**
 * Deferred call to the activity's init method with an intent fixed at construction.
 */
public final class TreeIntentRunnable implements Runnable {

	private TreeActivity activity;
	private Intent intent;
	
	public TreeIntentRunnable(final TreeActivity activity, final Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}
	
	@Override
	public void run() {
		activity.init(intent);
	}
}
