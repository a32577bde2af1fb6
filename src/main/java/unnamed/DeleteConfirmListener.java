/*
 * After confirmation, deletes the book's file and cached file where they exist, then removes its
 * record through the data manager.
 */
package unnamed;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private BookOptionsListener listener;

	DeleteConfirmListener(BookOptionsListener workerListener) {
		this.listener = workerListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.listener.bookFile.exists()) {
			this.listener.bookFile.delete();
		}

		if (this.listener.cacheFile.exists()) {
			this.listener.cacheFile.delete();
		}

		this.listener.host.task.activity.dataManager
				.deleteBook(this.listener.book.getId());
		// A new adapter over a fresh fetchMyBooks query replaces the old one so the list no longer
		// shows the deleted book.
		this.listener.host.task.activity.bookAdapter = new MyBooksCursorAdapter(
				this.listener.host.task.activity,
				this.listener.host.task.activity.dataManager.fetchMyBooks());
		this.listener.host.task.activity.setListAdapter(this.listener.host.task.activity.bookAdapter);
	}
}
