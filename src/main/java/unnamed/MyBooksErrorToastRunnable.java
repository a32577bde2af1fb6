/*
 * Shows a long error_occurred toast using the adapter's context; MyBooksLoadThread posts it to the
 * UI thread when loadMore throws.
 */
package unnamed;

import android.widget.Toast;

import com.lannovio.R;

final class MyBooksErrorToastRunnable implements Runnable {
    private MyBooksLoadThread task;

    MyBooksErrorToastRunnable(MyBooksLoadThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.adapter.context, R.string.error_occurred, Toast.LENGTH_LONG).show();
    }
}
