/*
 * List-screen counterpart of the store's base activity. It applies the saved language, opens a
 * DataManager, listens only for Wi-Fi state changes and keeps the list's scroll position across
 * pause and resume. The PREF_ constants are keys into the default shared preferences and are also
 * read by other screens.
 */
package com.lannovio.store;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockListActivity;
import com.lannovio.store.dao.DataManager;

import java.util.Locale;

import unnamed.StoreUtils;
import unnamed.WifiStateReceiver;

public abstract class AbstractListActivity extends SherlockListActivity {

	public static String PREF_NOTIFICATION = "set_notification";
	public static String PREF_LANGUAGE = "set_language";
	public static String PREF_CAT_UPDATE = "set_cat_update";
	public static String PREF_AUT_UPDATE = "set_aut_update";
	public static String PREF_PUB_UPDATE = "set_pub_update";

	public DataManager dataManager;

	private String language = null;

	/**
	 * Held in this field rather than in the Bundle, so it lasts only as long as this instance.
	 * Before any save it is 0, so the first resume selects the top row.
	 */
	private int scrollPosition;

	private BroadcastReceiver wifiReceiver;

	/**
	 * Unlike the non-list base, this acts on every call and remembers no earlier state.
	 */
	public void checkConnection() {
		if (!StoreUtils.isNetworkAvailable(this)) {
			StoreUtils.showNoInternetScreen(this, this, getIntent().getExtras());
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		language = settings.getString(PREF_LANGUAGE, "");
		if (language == null || "".equals(language)) {
			language = "fa";
		}
		// After the default above, language is never empty here, so the locale is always applied.
		if (language != null && !"".equals(language)) {
			Locale myLocale = new Locale(language);
			Locale.setDefault(myLocale);
			Configuration config = new Configuration();
			config.locale = myLocale;
			getResources().updateConfiguration(config, null);
		}

		dataManager = new DataManager(this, language);

		wifiReceiver = new WifiStateReceiver(this);
		IntentFilter connectivityFilter = new IntentFilter();
		connectivityFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(wifiReceiver, connectivityFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataManager.closeDb();
		unregisterReceiver(wifiReceiver);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		scrollPosition = getListView().getFirstVisiblePosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getListView().setSelection(scrollPosition);
	}

}
