/*
 * Base for the store's screens. onCreate applies the saved language to the default locale and the
 * resources, using code "fa" when none is set, opens a DataManager for that language and listens
 * for Wi-Fi and connectivity changes. onDestroy closes the database and unregisters the receiver,
 * so subclasses must call super in both methods to keep these pairs balanced.
 */
package com.lannovio.store;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockActivity;
import com.lannovio.store.dao.DataManager;

import java.util.Locale;

import unnamed.AppState;
import unnamed.ConnectivityReceiver;
import unnamed.StoreUtils;

public abstract class AbstractActivity extends SherlockActivity {

	public DataManager dataManager;

	public String language = null;

	private Boolean wasConnected;

	private BroadcastReceiver connectivityReceiver;

	/**
	 * The first call records the current network state, and later calls act only when availability
	 * differs from that first record. On any call that acts, if the network is down now, the
	 * no-internet screen opens with this screen's extras and the activity finishes.
	 */
	public void checkConnection() {
		if (wasConnected == null || wasConnected != StoreUtils.isNetworkAvailable(this)) {
			if (wasConnected == null) {
				wasConnected = StoreUtils.isNetworkAvailable(this);
			}

			if (!StoreUtils.isNetworkAvailable(this)) {
				StoreUtils.showNoInternetScreen(this, this, getIntent().getExtras());
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		language = settings.getString(AbstractListActivity.PREF_LANGUAGE, "");
		if (language == null || "".equals(language)) {
			language = "fa";
		}
		Locale myLocale = new Locale(language);
		Locale.setDefault(myLocale);
		AppState.initialize();
		if (AppState.instance != null) {
			AppState.release();
		}
		Configuration config = new Configuration();
		config.locale = myLocale;
		// Updating the resource configuration makes strings and layouts loaded after this point
		// use the chosen language.
		getResources().updateConfiguration(config, null);

		dataManager = new DataManager(this, language);

		connectivityReceiver = new ConnectivityReceiver(this);
		IntentFilter connectivityFilter = new IntentFilter();
		connectivityFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, connectivityFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataManager.closeDb();
		unregisterReceiver(connectivityReceiver);
	}

}
