/*
 * Button handler on the no-internet screen that opens the system Wi-Fi settings with an
 * action-only intent, so the system picks the settings activity.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lannovio.store.NoInternetActivity;

public final class WifiSettingsClickListener implements View.OnClickListener {
	private NoInternetActivity activity;

	public WifiSettingsClickListener(NoInternetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
}
