/*
 * Defers setting the activity's selection to a position fixed at construction, so the call can be
 * posted and run later.
 */
package unnamed;

import org.geometerplus.android.fbreader.tree.TreeActivity;

public final class TreeSelectionRunnable implements Runnable {

	private TreeActivity activity;
	private int position;
	
	public TreeSelectionRunnable(final TreeActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void run() {
		activity.setSelection(position);
	}
}
