/*
 * Stores the chosen app language in the default shared preferences and shows a toast asking the
 * user to restart.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.lannovio.R;
import com.lannovio.store.AbstractListActivity;
import com.lannovio.store.MainActivity;

public final class LanguageDialogListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    public LanguageDialogListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String lang = null;

        // Index 0 selects "fa" and index 1 selects "en". Any other index leaves lang null, so
        // nothing is saved and no toast appears.
        switch (which) {
        case 0:
            lang = "fa";
            break;
        case 1:
            lang = "en";
            break;
        }

        if (lang != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString(AbstractListActivity.PREF_LANGUAGE, lang);
            editor.commit();

            // This listener only saves the value; the toast asks for a restart, and no screen is
            // reloaded here.
            Toast.makeText(this.activity, R.string.restart_application, Toast.LENGTH_LONG).show();
        }
    }
}
