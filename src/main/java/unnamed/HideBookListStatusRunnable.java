/*
 * Wraps BookListActivity.hideStatusOf in a Runnable so that the call can be posted or handed to
 * another thread.
 */
package unnamed;

import com.lannovio.store.BookListActivity;

public final class HideBookListStatusRunnable implements Runnable {
    private BookListActivity activity;

    public HideBookListStatusRunnable(BookListActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the activity's status view.
     */
    public final void run() {
        BookListActivity.hideStatusOf(this.activity);
    }
}
