/*
 * Runs on the UI thread after a load succeeds: reposts the activity's data listener 100 ms later
 * after removing pending posts, sets the empty-view text, and notifies the adapter that data
 * changed.
 */
package unnamed;

import android.widget.TextView;

import com.lannovio.store.BookListActivity;

final class OnLoadSuccessRunnable implements Runnable {
    private BookListLoadTask task;

    OnLoadSuccessRunnable(BookListLoadTask task) {
        this.task = task;
    }

    public final void run() {
        task.activity.handler.removeCallbacks(BookListActivity.getDataListener(task.activity));
        task.activity.handler.postDelayed(BookListActivity.getDataListener(task.activity), 100);

        ((TextView) task.activity.findViewById(android.R.id.empty)).setText(com.lannovio.R.string.empty);
        task.activity.adapter.notifyDataSetChanged();
    }
}
