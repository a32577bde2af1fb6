/*
 * Marks the book list screen as resumed and adds its status view to the window manager as a
 * floating overlay.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.lannovio.store.BookListActivity;

public final class ShowBookListProgressRunnable implements Runnable {
	private BookListActivity activity;

	public ShowBookListProgressRunnable(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		BookListActivity.setResumed(activity, true);
		// The overlay wraps its content, uses the application window type, and can take neither
		// focus nor touches, so taps reach the list beneath it. The translucent format allows
		// transparent pixels.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// The window manager refuses a view it already holds, so the status view must be removed
		// before this runs again.
		BookListActivity.getWindowManager(activity).addView(BookListActivity.getStatusView(activity), params);
	}
}
