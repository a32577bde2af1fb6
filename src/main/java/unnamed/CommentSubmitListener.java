/*
 * Handles the comment submit button in three steps. With no rating it shows a hint and animates
 * the rating bar; when logged out it shows the login dialog with a retry. Otherwise it disables
 * the button, shows the status indicator and starts AddCommentThread.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.lannovio.R;
import com.lannovio.store.BookActivity;

public final class CommentSubmitListener implements Button.OnClickListener {
    final BookActivity activity;

    final Button button;

    public CommentSubmitListener(BookActivity a, Button b) {
        this.activity = a;
        this.button = b;
    }

    @Override
    public final void onClick(View v) {
        RatingBar ratingBar = (RatingBar) this.activity.findViewById(R.id.comment_rate);

        // A rating of 0 or less means the user has not rated yet.
        if(ratingBar.getRating() <= 0) {
            Toast.makeText(this.activity, R.string.comment_rate_needed, Toast.LENGTH_SHORT).show();

            Handler handler = new Handler();

            // From 1, the five posts at 100 ms steps move the bar to 2, 3, 4 and 5, then back to
            // 0, where RatingAnimationRunnable re-enables the button.
            ratingBar.setRating(1);
            this.button.setEnabled(false);

            Runnable animator = new RatingAnimationRunnable(this, ratingBar);

            handler.postDelayed(animator, 100);
            handler.postDelayed(animator, 200);
            handler.postDelayed(animator, 300);
            handler.postDelayed(animator, 400);
            handler.postDelayed(animator, 500);
        }
        else if(!this.activity.dataManager.loggedIn())
            LoginDialog.show(this.activity, this.activity.dataManager, new CommentLoginRetryRunnable(this));
        else {
            EditText textField = (EditText)this.activity.findViewById(R.id.txtComment);

            // The button stays disabled until AddCommentResultRunnable re-enables it.
            this.button.setEnabled(false);
            this.activity.showStatus();
            new AddCommentThread(this, ratingBar, textField).start();
        }
    }
}
