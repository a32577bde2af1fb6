/*
 * Button handler on the no-internet screen that opens the system data roaming settings through
 * their intent action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lannovio.store.NoInternetActivity;

public final class DataRoamingSettingsClickListener implements View.OnClickListener {
	private NoInternetActivity activity;

	public DataRoamingSettingsClickListener(NoInternetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Any failure to start the settings, such as no activity handling this action, is
		// swallowed, so the tap then does nothing.
		try {
			Intent dataRoamingIntent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
			activity.startActivity(dataRoamingIntent);
		} catch (Exception e) {
		}
	}
}
