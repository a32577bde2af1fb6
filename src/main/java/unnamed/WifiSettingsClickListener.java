package unnamed;

import android.content.Intent;
import android.view.View;

import com.lannovio.store.NoInternetActivity;

public final class WifiSettingsClickListener implements View.OnClickListener {
	private NoInternetActivity activity;

	public WifiSettingsClickListener(NoInternetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Same action string as Settings.ACTION_WIFI_SETTINGS.
		Intent wifiIntent = new Intent("android.settings.WIFI_SETTINGS");
		activity.startActivity(wifiIntent);
	}
}
