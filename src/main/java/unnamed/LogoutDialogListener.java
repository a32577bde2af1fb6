/*
 * Logout confirmation handler: it ignores which button was pressed, expires the stored login
 * through the data manager, then calls MainActivity.doNothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.lannovio.store.MainActivity;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    public LogoutDialogListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.dataManager.expireLogin();
        MainActivity.doNothing();
    }
}
