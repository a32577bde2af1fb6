/*
 * Applies the result of AddCommentThread on the UI thread. It hides the status indicator, and on
 * success clears the rating and text and closes the top panel. It shows a success or failure toast
 * and re-enables the submit button.
 */
package unnamed;

import android.widget.Toast;

import com.lannovio.R;

final class AddCommentResultRunnable implements Runnable {
    private AddCommentThread thread;
    private boolean success;

    AddCommentResultRunnable(AddCommentThread t, boolean b) {
        this.thread = t;
        this.success= b;
    }

    @Override
    public final void run() {
        this.thread.submitter.activity.hideStatus();

        // On success the form is cleared and the top panel closed.
        if(this.success) {
            this.thread.ratingBar.setRating(0);
            this.thread.textField.setText("");
            this.thread.submitter.activity.topPanel.setOpen(false, true);

            Toast.makeText(this.thread.submitter.activity, R.string.comment_success, Toast.LENGTH_LONG).show();
        }
        else
            Toast.makeText(this.thread.submitter.activity, R.string.comment_failed, Toast.LENGTH_LONG).show();

        // The button is re-enabled in both cases because CommentSubmitListener disabled it before
        // starting the thread.
        this.thread.submitter.button.setEnabled(true);
    }
}
