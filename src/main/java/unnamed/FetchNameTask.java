/*
 * Loads the account name in the background into the activity's name field; any exception is
 * printed and marks the task as failed. On completion it posts a runnable that shows the name or
 * one that shows an error toast, and both then call the activity's hideStatus.
 */
package unnamed;

import android.os.AsyncTask;

import com.lannovio.store.AccountActivity;

public final class FetchNameTask extends AsyncTask<Object, Object, Void> {
    final AccountActivity activity;
    private boolean failed = false;

    public FetchNameTask(AccountActivity activity) {
        this.activity = activity;
    }

    private Void fetchName() {
        try {
            activity.name = activity.dataManager.getName();
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        return null;
    }

    @Override
    protected final Void doInBackground(Object[] params) {
        return fetchName();
    }

    @Override
    protected final void onPostExecute(Void result) {
        if (!failed) {
            activity.runOnUiThread(new ShowNameRunnable(this));
        } else {
            activity.runOnUiThread(new NameErrorRunnable(this));
        }
    }

    @Override
    protected final void onPreExecute() {
    }
}
