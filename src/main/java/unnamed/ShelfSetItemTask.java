package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Background task that makes item the current shelf and keeps only its BookItem children.
 */
final class ShelfSetItemTask implements Runnable {
	private BookShelfAdapter adapter;
	private LibraryItem item;

	ShelfSetItemTask(BookShelfAdapter adapter, LibraryItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void run() {
		BookShelfAdapter.currentItem = item;
		adapter.viewCache.clear();
		adapter.books.clear();

		List list = item.getChildren();
		for (Iterator it = list.iterator(); it.hasNext();) {
			LibraryItem bk = (LibraryItem) it.next();
			if (bk instanceof BookItem) {
				adapter.books.add(bk);
			}
		}
		try {
			// Delays the finishing UI callback, and with it notifyDataSetChanged, by at least one
			// second.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
