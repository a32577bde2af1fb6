/*
 * Shows an indeterminate progress dialog that cannot be cancelled, with an empty title and a
 * please-wait message, and stores it in the task for later dismissal.
 */
package unnamed;

import android.app.ProgressDialog;

import com.lannovio.R;

final class ShowProgressRunnable implements Runnable {
    private AccountUpdateTask task;

    ShowProgressRunnable(AccountUpdateTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.dialog = ProgressDialog.show(task.activity, "", task.activity.getResources().getString(
                R.string.please_wait), true, false);
    }
}
