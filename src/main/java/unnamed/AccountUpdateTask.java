/*
 * Runs one account change, either a new name or a password change, off the UI thread. onPreExecute
 * posts a runnable that stores a progress dialog in dialog. doInBackground stores the data
 * manager's boolean result in success. onPostExecute hands the task to a result runnable that
 * dismisses that dialog and reports the outcome.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannovio.store.AccountActivity;

public final class AccountUpdateTask extends AsyncTask<Object, Object, Void> {
    final AccountActivity activity;
    boolean success = false;
    boolean isNameChange;
    private String oldPassword;
    private String newPassword;
    String newName;
    ProgressDialog dialog;

    /**
     * params holds only the new name for a name change, or the old then the new password
     * otherwise; too few values throw ArrayIndexOutOfBoundsException.
     */
    public AccountUpdateTask(AccountActivity activity, boolean isNameChange, String... params) {
        this.activity = activity;
        this.isNameChange = isNameChange;
        if (isNameChange) {
            newName = params[0];
        } else {
            oldPassword = params[0];
            newPassword = params[1];
        }
    }

    @Override
    protected final Void doInBackground(Object[] params) {
        if (isNameChange) {
            success = activity.dataManager.changeName(newName);
        } else {
            success = activity.dataManager.changePassword(oldPassword, newPassword);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        activity.runOnUiThread(new AccountUpdateResultRunnable(this));
    }

    @Override
    protected final void onPreExecute() {
        // onPreExecute already runs on the UI thread, so this runs at once and dialog is set
        // before the background work starts.
        activity.runOnUiThread(new ShowProgressRunnable(this));
    }
}
