/*
 * Shows an error toast on the activity of an ImageLoadTask whose adapter reload threw an
 * exception.
 */
package unnamed;

import android.widget.Toast;

import com.lannovio.R;

final class ImageErrorRunnable implements Runnable {
    private ImageLoadTask task;

    ImageErrorRunnable(ImageLoadTask t) {
        this.task = t;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, R.string.error_occurred, Toast.LENGTH_LONG).show();
    }
}
