/*
 * UI-thread follow-up posted by BookLoadThread: it hides the activity's status indicator and tells
 * the comments adapter its data changed.
 */
package unnamed;

import com.lannovio.store.BookActivity;

final class BookLoadDoneRunnable implements Runnable {
    private BookLoadThread thread;

    BookLoadDoneRunnable(BookLoadThread t) {
        this.thread = t;
    }

    @Override
    public final void run() {
        this.thread.activity.hideStatus();
        BookActivity.getCommentsAdapter(this.thread.activity).notifyDataSetChanged();
    }
}
