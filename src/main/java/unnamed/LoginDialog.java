/*
 * Builds and shows the login dialog from the store_login layout and wires its three buttons. Login
 * hands the two fields to SubmitClickListener, register opens RegisterActivity, and cancel only
 * closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;

/**
 * The login dialog: logs in with the entered email and password and then runs onSuccess; its
 * register button opens RegisterActivity.
 */
public final class LoginDialog {

    public static void show(Activity activity, DataManager dataManager, Runnable onSuccess) {
        View layout = activity.getLayoutInflater().inflate(R.layout.store_login, null);
        EditText usernameEdit = (EditText) layout.findViewById(R.id.reg_email);
        EditText passwordEdit = (EditText) layout.findViewById(R.id.reg_password);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.login)
                .setView(layout)
                .setPositiveButton(R.string.login, new SubmitClickListener(usernameEdit, passwordEdit, activity, dataManager, onSuccess))
                .setNeutralButton(R.string.reg_register, new OpenRegisterClickListener(activity))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }
}
