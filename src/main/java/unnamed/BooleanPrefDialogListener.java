/*
 * Dialog choice handler that stores the notification preference as a boolean in the default shared
 * preferences.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lannovio.store.AbstractListActivity;
import com.lannovio.store.MainActivity;

public final class BooleanPrefDialogListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    public BooleanPrefDialogListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The first dialog item (index 0) maps to true; any other index, for example 1, maps to
        // false.
        boolean val = (which == 0);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(AbstractListActivity.PREF_NOTIFICATION, val);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }
}
