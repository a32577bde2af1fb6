/*
 * Background thread that sends a comment for the book shown in the BookActivity. It sends the
 * rating bar value, the text field contents and the current session, then posts an
 * AddCommentResultRunnable carrying the boolean result back to the UI thread.
 */
package unnamed;

import android.widget.EditText;
import android.widget.RatingBar;

import com.lannovio.store.BookActivity;

final class AddCommentThread extends Thread {
    final CommentSubmitListener submitter;
    final RatingBar ratingBar;
    final EditText textField;

    AddCommentThread(CommentSubmitListener s, RatingBar b,
            EditText t) {
        this.submitter = s;
        this.ratingBar = b;
        this.textField = t;
    }

    @Override
    public final void run() {
        boolean result = this.submitter.activity.dataManager.addComment(BookActivity.getBook(this.submitter.activity).getId(),
                                                        ratingBar.getRating(),
                                                        this.textField.getText().toString(),
                                                        this.submitter.activity.dataManager.currentSession());

        // The result runnable reaches the rating bar, text field and submitter through this
        // thread's package-visible fields.
        this.submitter.activity.runOnUiThread(new AddCommentResultRunnable(this, result));
    }
}
