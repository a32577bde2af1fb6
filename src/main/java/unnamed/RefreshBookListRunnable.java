package unnamed;

import com.lannovio.store.BookListActivity;

public final class RefreshBookListRunnable implements Runnable {
    private BookListActivity activity;

    private RefreshBookListRunnable(BookListActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored.
     */
    public RefreshBookListRunnable(BookListActivity activity, byte b) {
        this(activity);
    }

    /**
     * Hides the activity's status view.
     */
    public final void run() {
        BookListActivity.hideStatusOf(this.activity);
    }
}
