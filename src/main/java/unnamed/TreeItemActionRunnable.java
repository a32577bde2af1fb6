/*
 * Defers a call to the given item's performAction until this Runnable is run.
 */
package unnamed;

import org.geometerplus.android.fbreader.tree.TreeActivity;

public final class TreeItemActionRunnable implements Runnable {

	private LibraryItem item;
	
	public TreeItemActionRunnable(final TreeActivity activity, final LibraryItem item) {
		this.item = item;
	}
	
	@Override
	public void run() {
		item.performAction();
	}
}
