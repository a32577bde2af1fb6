/*
 * On click, asks the activity to show its managed dialog 1 through showDialog, which the activity
 * creates on demand.
 */
package unnamed;

import android.view.View;

import com.lannovio.store.AccountActivity;

public final class ShowPasswordDialogListener implements View.OnClickListener {
    private AccountActivity activity;

    public ShowPasswordDialogListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDialog(1);
    }
}
