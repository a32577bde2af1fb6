/*
 * Shows the BookActivity's progress bar and sets it to the given value. It touches views, so it
 * has to run on the UI thread.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.lannovio.R;
import com.lannovio.store.BookActivity;

public final class ProgressUpdateRunnable implements Runnable {
    private float progress;
    private BookActivity activity;

    public ProgressUpdateRunnable(BookActivity a, float f) {
        this.activity = a;
        this.progress = f;
    }

    @Override
    public final void run() {
        ProgressBar bar = (ProgressBar) this.activity.findViewById(R.id.progress);

        bar.setVisibility(View.VISIBLE);
        // The float is truncated toward zero; for example, 42.9 becomes 42.
        bar.setProgress((int)this.progress);
    }
}
