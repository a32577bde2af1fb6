/*
 * Checks the password dialog before starting a password change, reading the old, new and
 * confirmation fields from the activity's passwordView. Checks run in order (new password
 * non-empty, confirmation equal, allowed characters only), and the first failure shows its toast
 * and stops.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lannovio.R;
import com.lannovio.store.AccountActivity;

import java.util.regex.Pattern;

public final class PasswordChangeConfirmListener implements DialogInterface.OnClickListener {
    private AccountActivity activity;

    public PasswordChangeConfirmListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText oldPasswordEdit = (EditText) activity.passwordView.findViewById(R.id.old_password);
        EditText newPasswordEdit = (EditText) activity.passwordView.findViewById(R.id.new_password);
        EditText newPasswordConfirmEdit = (EditText) activity.passwordView
                .findViewById(R.id.new_password_confirm);
        // Only the new password must be non-empty; an empty old password still goes to the task.
        if ("".equals(newPasswordEdit.getText().toString())) {
            activity.showToast(R.string.password_empty);
        } else {
            if (newPasswordEdit.getText().toString().equals(
                    newPasswordConfirmEdit.getText().toString())) {

                String newPassword = newPasswordEdit.getText().toString();
                String oldPassword = oldPasswordEdit.getText().toString();

                // Allowed characters are whitespace, ASCII letters and digits, and . | ! @ # $ % ^
                // & * ? _ ~ -; any other character, such as é, fails the whole match.
                if (!Pattern.compile("^[\\sa-zA-Z0-9\\. | \\s!@#$%^&*?_~-]*$").matcher(newPassword)
                        .matches()) {
                    activity.showToast(R.string.reg_password_invalid);
                } else {
                    new AccountUpdateTask(activity, false, oldPassword, newPassword).execute();
                }

            } else {
                activity.showToast(R.string.password_not_match);
            }
        }
    }
}
