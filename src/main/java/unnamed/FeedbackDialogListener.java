/*
 * Dialog button handler for the feedback form. It reads the comment and email fields, URL-encodes
 * both, and passes them to MainActivity.runWithProgress, whichever button was clicked.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lannovio.store.MainActivity;

import java.net.URLEncoder;

public final class FeedbackDialogListener implements DialogInterface.OnClickListener {
    private MainActivity activity;
    private EditText commentField;
    private EditText emailField;

    public FeedbackDialogListener(MainActivity activity, EditText commentField, EditText emailField) {
        this.activity = activity;
        this.commentField = commentField;
        this.emailField = emailField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String comment = this.commentField.getText().toString();
        String email = this.emailField.getText().toString();

        // Both fields are URL-encoded before being passed on, so "a b" becomes "a+b". Empty fields
        // stay empty.
        comment = URLEncoder.encode(comment);
        // The one-argument encode is deprecated and uses the platform's default charset.
        email = URLEncoder.encode(email);

        // Receives the encoded text, not the raw input.
        this.activity.runWithProgress(comment, email);
    }
}
