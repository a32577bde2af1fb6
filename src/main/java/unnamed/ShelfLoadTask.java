/*
 * Runs on a background thread. Looks the reference up in the collection and makes the result the
 * shared current item. Keeps only its BookItem children and posts them through showItems.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ShelfLoadTask implements Runnable {
	private BookShelfAdapter adapter;
	private BookReference reference;

	ShelfLoadTask(BookShelfAdapter adapter, BookReference reference) {
		this.adapter = adapter;
		this.reference = reference;
	}

	public final void run() {
		LibraryItem newLibrary = adapter.collection.findByReference(reference);
		BookShelfAdapter.currentItem = newLibrary;
		List shelf = new ArrayList();

		List list = newLibrary.getChildren();
		for (Iterator it = list.iterator(); it.hasNext();) {
			LibraryItem bk = (LibraryItem) it.next();
			if (bk instanceof BookItem) {
				shelf.add(bk);
			}
		}
		adapter.showItems(shelf);
		try {
			// The one-second pause delays BackgroundTask's finish step, so the loading animation
			// lasts at least that long.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
