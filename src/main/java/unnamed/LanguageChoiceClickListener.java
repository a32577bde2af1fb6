/*
 * Handles a choice in the language dialog. Item 0 stores "fa" and item 1 stores "en" under the
 * language preference, and a toast then asks for an app restart. Any other index changes nothing
 * and shows no toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.lannovio.R;
import com.lannovio.store.AbstractListActivity;
import com.lannovio.store.NoInternetActivity;

public final class LanguageChoiceClickListener implements DialogInterface.OnClickListener {
	private NoInternetActivity activity;

	public LanguageChoiceClickListener(NoInternetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String language = null;
		switch (which) {
		case 0:
			language = "fa";
			break;
		case 1:
			language = "en";
			break;
		}
		if (language != null) {
			SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			preferenceEditor.putString(AbstractListActivity.PREF_LANGUAGE, language);
			// commit writes synchronously, so the choice is saved before the restart message
			// appears.
			preferenceEditor.commit();
			Toast.makeText(activity, R.string.restart_application, Toast.LENGTH_LONG).show();
		}
	}
}
