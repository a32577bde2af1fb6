package unnamed;

import org.geometerplus.android.fbreader.tree.TreeActivity;

/**
 * Deferred call that forwards both items and the flag to TreeActivity.openTree, in their original order.
 */
public final class TreeSelectRunnable implements Runnable {

	private TreeActivity activity;
	private LibraryItem first;
	private LibraryItem second;
	private boolean flag;
	
	public TreeSelectRunnable(final TreeActivity activity, final LibraryItem first, final LibraryItem second, final boolean flag) {
		this.activity = activity;
		this.first = first;
		this.second = second;
		this.flag = flag;
	}
	
	@Override
	public void run() {
		TreeActivity.openTree(activity, first, second, flag);
	}
}
