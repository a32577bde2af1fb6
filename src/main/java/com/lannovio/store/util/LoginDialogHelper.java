/*
 * Shows a login dialog built from the store_login layout, with an email field and a password
 * field. The Login button starts a BackgroundLogin with the typed values, the Register button
 * opens RegisterActivity, and Cancel has no listener, so it only closes the dialog. Results are
 * reported later by BackgroundLogin through toasts and the BROADCAST_LOGIN_CHANGED broadcast.
 */
package com.lannovio.store.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lannovio.R;
import com.lannovio.store.RegisterActivity;
import com.lannovio.store.dao.DataManager;

public class LoginDialogHelper {

    /**
     * The action BackgroundLogin broadcasts.
     */
    public static final String BROADCAST_LOGIN_CHANGED = "com.lannovio.store.LOGIN_CHANGED";

    public static void showLogin(final Activity activity, final DataManager dataManager) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.store_login, null);

        final EditText usernameEdit = (EditText) layout.findViewById(R.id.reg_email);
        final EditText passwordEdit = (EditText) layout.findViewById(R.id.reg_password);

        new AlertDialog.Builder(activity)
                .setTitle(R.string.login)
                .setView(layout)
                .setPositiveButton(R.string.login,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                // The fields are read when the button is tapped, and login runs
                                // off the UI thread while the dialog closes.
                                new BackgroundLogin(usernameEdit.getText().toString(), passwordEdit.getText().toString(), activity, dataManager).execute();
                            }
                        }
                )
                .setNeutralButton(R.string.reg_register, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Registration is a separate activity, and nothing from the dialog's
                        // fields is passed to it.
                        activity.startActivity(new Intent(activity, RegisterActivity.class));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }
}
