/*
 * A BackgroundLogin that adds an optional follow-up action, which runs only when the login result
 * is true.
 */
package unnamed;

import android.app.Activity;

import com.lannovio.store.dao.DataManager;
import com.lannovio.store.util.BackgroundLogin;

/**
 * Logs in like BackgroundLogin, then runs the waiting action once the login has succeeded.
 */
final class SubmitTask extends BackgroundLogin {
    private Runnable onSuccess;

    SubmitTask(String username, String password, Activity activity, DataManager dataManager, Runnable onSuccess) {
        super(username, password, activity, dataManager);
        this.onSuccess = onSuccess;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // The parent's post-execute handling runs first, so onSuccess comes after it on the UI
        // thread.
        super.onPostExecute(unused);
        if (loginResult && onSuccess != null) {
            onSuccess.run();
        }
    }
}
