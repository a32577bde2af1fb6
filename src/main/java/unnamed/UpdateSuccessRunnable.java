/*
 * Reports a successful account update on the UI thread. A name change shows a toast and puts the
 * new name in the name view with a pending label. A password change clears the dialog's three
 * password fields and shows a toast.
 */
package unnamed;

import android.widget.EditText;

import com.lannovio.R;
import com.lannovio.store.AccountActivity;

final class UpdateSuccessRunnable implements Runnable {
    private AccountUpdateResultRunnable task;

    UpdateSuccessRunnable(AccountUpdateResultRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.task.isNameChange) {
            task.task.activity.showToast(R.string.account_name_changed_successfully);
            // The label is the new name, a space, then the pending string inside parentheses.
            AccountActivity.getNameView(this.task.task.activity).setText(
                    task.task.newName
                            + " ("
                            + task.task.activity.getResources().getString(
                                    R.string.account_name_pending) + ")");
        } else {
            EditText oldPasswordEdit = (EditText) task.task.activity.passwordView
                    .findViewById(R.id.old_password);
            EditText newPasswordEdit = (EditText) task.task.activity.passwordView
                    .findViewById(R.id.new_password);
            EditText newPasswordConfirmEdit = (EditText) task.task.activity.passwordView
                    .findViewById(R.id.new_password_confirm);
            // Clearing the fields means the view kept in passwordView no longer holds the entered
            // passwords when it is shown again.
            oldPasswordEdit.setText("");
            newPasswordEdit.setText("");
            newPasswordConfirmEdit.setText("");
            task.task.activity.showToast(R.string.password_changed);
        }
    }
}
