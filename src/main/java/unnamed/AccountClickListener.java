/*
 * Opens the account screen when the data manager reports a login. Otherwise it shows the login
 * dialog, and that dialog's AccountStartRunnable opens the same screen once login completes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lannovio.store.AccountActivity;
import com.lannovio.store.MainActivity;

public final class AccountClickListener implements View.OnClickListener {
    final MainActivity activity;

    public AccountClickListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        if(activity.dataManager.loggedIn()) {
            Intent i = new Intent(activity, AccountActivity.class);
            activity.startActivity(i);
        }
        else
            LoginDialog.show(activity, activity.dataManager, new AccountStartRunnable(this));
    }
}
