/*
 * Takes the same steps as ShelfLoadTask for a given item: keeps its BookItem children, posts them
 * through showItems, then pauses one second before the finish step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ShelfSetItemTask implements Runnable {
	private BookShelfAdapter adapter;
	private LibraryItem item;

	ShelfSetItemTask(BookShelfAdapter adapter, LibraryItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void run() {
		// The shared current item changes here on the worker thread, not when setCurrentItem is
		// called.
		BookShelfAdapter.currentItem = item;
		List shelf = new ArrayList();

		List list = item.getChildren();
		for (Iterator it = list.iterator(); it.hasNext();) {
			LibraryItem bk = (LibraryItem) it.next();
			if (bk instanceof BookItem) {
				shelf.add(bk);
			}
		}
		adapter.showItems(shelf);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
