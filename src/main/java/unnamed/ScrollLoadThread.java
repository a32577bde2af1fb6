/*
 * Loads the next page off the UI thread, then schedules the status overlay to hide after 100 ms.
 * It then posts either a list refresh or a LoadErrorRunnable, depending on whether loadMore threw.
 */
package unnamed;

import android.app.Activity;

final class ScrollLoadThread extends Thread {
	
	final BookListFragment owner;

	ScrollLoadThread(BookListFragment owner) {
		this.owner = owner;
	}
	
	public final void run() {
		boolean error = false;
		try {
			owner.adapter.loadMore();
		} catch (Exception e) {
			error = true;
			e.printStackTrace();
		}
		// Removing the pending hide first keeps only one hide queued.
		owner.handler.removeCallbacks(owner.hideStatusTask);
		owner.handler.postDelayed(owner.hideStatusTask, 100);
		if ( error == false ) { 
			((Activity)owner.context).runOnUiThread(new NotifyAdapterRunnable(this));	
		} else {
			((Activity)owner.context).runOnUiThread(new LoadErrorRunnable(this));
		}
	} 	    
}
