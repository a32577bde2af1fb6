/*
 * Logs in in the background while a progress dialog blocks the screen. doInBackground stores the
 * result of DataManager.login in loginResult. onPostExecute then closes the dialog, sends the
 * login-changed broadcast and shows a success or failure toast.
 */
package com.lannovio.store.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;

public class BackgroundLogin extends AsyncTask<Void, Void, Void> {

    String username, password;
    Activity activity;
    DataManager dataManager;

    protected boolean loginResult = false;
    ProgressDialog progressDialog;

    public BackgroundLogin(String username, String password, Activity activity, DataManager dataManager) {
        this.username = username;
        this.password = password;
        this.activity = activity;
        this.dataManager = dataManager;
    }

    @Override
    protected void onPreExecute() {

        // onPreExecute runs on the UI thread, so this Runnable runs at once and progressDialog is
        // set before doInBackground starts. The dialog is indeterminate and can't be cancelled.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.please_wait), true, false);
            }
        });

    }

    @Override
    protected Void doInBackground(Void... arg0) {
        // loginResult stays false unless login returns true, and it is read only after this
        // returns.
        loginResult = dataManager.login(username, password);
        return null;
    }

    protected void onPostExecute(Void unused) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.dismiss();
                // This is sent on success and failure alike.
                activity.sendBroadcast(new Intent(LoginDialogHelper.BROADCAST_LOGIN_CHANGED));

                if(loginResult)
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, R.string.login_success, Toast.LENGTH_LONG).show();
                        }
                    });
                else
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_LONG).show();
                        }
                    });
            }
        });
    }
}
