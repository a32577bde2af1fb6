/*
 * Makes the book screen's progress bar visible on the UI thread, then asks the activity to refresh
 * its buttons; HideProgressRunnable reverses this.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.lannovio.R;
import com.lannovio.store.BookActivity;

public final class ShowProgressBarRunnable implements Runnable {
    private BookActivity activity;

    public ShowProgressBarRunnable(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((ProgressBar) activity.findViewById(R.id.progress)).setVisibility(View.VISIBLE);
        activity.updateButtons();
    }
}
