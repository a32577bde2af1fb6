/*
 * On click, asks the activity to show its managed dialog 0 through showDialog; the password button
 * uses id 1.
 */
package unnamed;

import android.view.View;

import com.lannovio.store.AccountActivity;

public final class ShowNameDialogListener implements View.OnClickListener {
    private AccountActivity activity;

    public ShowNameDialogListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDialog(0);
    }
}
