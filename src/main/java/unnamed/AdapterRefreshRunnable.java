/*
 * Runs on the UI thread after a background page load, telling the book list adapter that its data
 * changed so the rows redraw.
 */
package unnamed;

final class AdapterRefreshRunnable implements Runnable {
	private BookListRefreshThread thread;

	AdapterRefreshRunnable(BookListRefreshThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.activity.adapter.notifyDataSetChanged();
	}
}
