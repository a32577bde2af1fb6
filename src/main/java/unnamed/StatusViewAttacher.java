/*
 * Adds the fragment's status overlay to the window on the main thread and marks the fragment
 * resumed, so scroll loads can start; any failure is printed.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.view.WindowManager;

final class StatusViewAttacher implements Runnable {
	
	private BookListFragment owner;

	StatusViewAttacher(BookListFragment owner) {
		this.owner = owner;
	}
	
	public final void run() {
		try {
			owner.resumed = true;
			// The overlay takes neither focus nor touches, so input passes through to the list
			// beneath it.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
			        WindowManager.LayoutParams.WRAP_CONTENT,
			        WindowManager.LayoutParams.WRAP_CONTENT,
			        WindowManager.LayoutParams.TYPE_APPLICATION,
			        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
			        PixelFormat.TRANSLUCENT
			);
			owner.windowManager.addView(owner.statusView, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}    	
}
