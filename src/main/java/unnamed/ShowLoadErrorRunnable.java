/*
 * Posted by BookListLoadTask after a failed load to show a long error toast on its activity.
 */
package unnamed;

import android.widget.Toast;

final class ShowLoadErrorRunnable implements Runnable {
    private BookListLoadTask task;

    ShowLoadErrorRunnable(BookListLoadTask task) {
        this.task = task;
    }

    public final void run() {
        Toast.makeText(task.activity, com.lannovio.R.string.error_occurred, Toast.LENGTH_LONG).show();
    }
}
