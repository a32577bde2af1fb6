package unnamed;

import com.lannovio.store.BookListActivity;

public final class HideBookListStatusRunnable implements Runnable {
    private BookListActivity activity;

    private HideBookListStatusRunnable(BookListActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored.
     */
    public HideBookListStatusRunnable(BookListActivity activity, byte b) {
        this(activity);
    }

    /**
     * Hides the activity's status view.
     */
    public final void run() {
        BookListActivity.hideStatusOf(this.activity);
    }
}
