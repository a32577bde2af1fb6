/*
 * Run on the UI thread after a page loads without error, so the list picks up the new books.
 */
package unnamed;

final class NotifyAdapterRunnable implements Runnable {
	
	private ScrollLoadThread owner;
	
	NotifyAdapterRunnable(ScrollLoadThread owner) {
		this.owner = owner;
	}
	
	public final void run() {
		owner.owner.adapter.notifyDataSetChanged();
	}
}
