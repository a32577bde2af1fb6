/*
 * Loads more comments into the BookActivity's adapter off the UI thread, then posts
 * BookLoadDoneRunnable so the list refreshes on the UI thread.
 */
package unnamed;

import com.lannovio.store.BookActivity;

public final class BookLoadThread extends Thread {
    final BookActivity activity;

    public BookLoadThread(BookActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        BookActivity.getCommentsAdapter(this.activity).loadMore();
        this.activity.runOnUiThread(new BookLoadDoneRunnable(this));
    }
}
