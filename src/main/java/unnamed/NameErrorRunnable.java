/*
 * Shows a long error toast when fetching the account name fails, then calls the activity's
 * hideStatus.
 */
package unnamed;

import android.widget.Toast;

import com.lannovio.R;

final class NameErrorRunnable implements Runnable {
    private FetchNameTask task;

    NameErrorRunnable(FetchNameTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(task.activity, R.string.error_occurred, Toast.LENGTH_LONG).show();
        task.activity.hideStatus();
    }
}
