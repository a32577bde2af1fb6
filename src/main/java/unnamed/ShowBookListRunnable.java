/*
 * Posted to the UI thread by BookListLoadTask as loading begins: marks the activity as loading and
 * shows its status view.
 */
package unnamed;

import android.view.View;

import com.lannovio.store.BookListActivity;

final class ShowBookListRunnable implements Runnable {
    private BookListLoadTask task;

    ShowBookListRunnable(BookListLoadTask task) {
        this.task = task;
    }

    public final void run() {
        BookListActivity.setLoading(task.activity, true);
        BookListActivity.getStatusView(task.activity).setVisibility(View.VISIBLE);
    }
}
