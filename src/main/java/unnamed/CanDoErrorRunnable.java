package unnamed;

import android.widget.Toast;

import com.lannovio.R;

/**
 * Shows the unknown-error toast using the given DownloadTask's activity.
 */
final class CanDoErrorRunnable implements Runnable {
    private DownloadTask task;

    CanDoErrorRunnable(DownloadTask t) {
        this.task = t;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, R.string.cando_error_unknown, Toast.LENGTH_LONG).show();
    }
}
