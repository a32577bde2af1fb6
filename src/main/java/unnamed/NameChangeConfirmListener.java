/*
 * Confirms the name dialog. An empty field shows a toast and changes nothing; otherwise the text
 * is passed as is to an AccountUpdateTask in name-change mode. Only the exact empty string is
 * rejected, so whitespace-only names pass.
 */
package unnamed;

import android.content.DialogInterface;

import com.lannovio.R;
import com.lannovio.store.AccountActivity;

public final class NameChangeConfirmListener implements DialogInterface.OnClickListener {
    private AccountActivity activity;

    public NameChangeConfirmListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if ("".equals(activity.nameEdit.getText().toString())) {
            activity.showToast(R.string.account_name_empty);
        } else {
            String name = activity.nameEdit.getText().toString();
            new AccountUpdateTask(activity, true, name).execute();
        }
    }
}
