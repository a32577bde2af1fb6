/*
 * Marks the search screen as resumed and adds its status view to the window manager as a floating
 * overlay.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.lannovio.store.SearchActivity;

public final class ShowSearchProgressRunnable implements Runnable {
	private SearchActivity activity;

	public ShowSearchProgressRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SearchActivity.setResumed(activity, true);
		// The overlay wraps its content and cannot take focus or touches, so input passes to the
		// search screen; the translucent format allows transparent pixels.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// Adding a view the window manager already holds fails, so the status view must be removed
		// before this runs again.
		SearchActivity.getWindowManager(activity).addView(SearchActivity.getStatusView(activity), params);
	}
}
