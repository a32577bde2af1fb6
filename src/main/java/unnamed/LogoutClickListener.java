/*
 * On click, expires the login held by the data manager and then finishes the account activity.
 */
package unnamed;

import android.view.View;

import com.lannovio.store.AccountActivity;

public final class LogoutClickListener implements View.OnClickListener {
    private AccountActivity activity;

    public LogoutClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dataManager.expireLogin();
        activity.finish();
    }
}
