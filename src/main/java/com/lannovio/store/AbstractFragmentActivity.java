/*
 * onCreate reads the saved language preference, using "fa" when it is empty. It makes that
 * language the default and resource locale, opens a DataManager for it, and then calls onPrepare,
 * which may finish the screen. dataManager is usable from onCreate onward, and onDestroy closes
 * its database.
 */
package com.lannovio.store;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lannovio.store.dao.DataManager;

import java.util.Locale;

import unnamed.StoreUtils;

/**
 * Base of the screens built from fragments: sets the chosen language, opens the data manager and
 * checks the network before the screen is used.
 */
public abstract class AbstractFragmentActivity extends SherlockFragmentActivity {

	public DataManager dataManager;

	public DataManager getDataManager() {
		return dataManager;
	}

	/**
	 * Without a network the screen is left for the no-internet screen. Screens that work offline
	 * override it.
	 */
	protected void onPrepare() {
		if (!StoreUtils.isNetworkAvailable(this)) {
			StoreUtils.showNoInternetScreen(this, this, getIntent().getExtras());
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		String language = settings.getString(AbstractListActivity.PREF_LANGUAGE, "");
		if (language == null || "".equals(language)) {
			language = "fa";
		}
		Locale myLocale = new Locale(language);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		// Done before anything else loads resources, so later lookups resolve in the chosen
		// language.
		getResources().updateConfiguration(config, null);

		dataManager = new DataManager(this, language);
		// Runs last, after dataManager exists, so an override may use it; if it finishes the
		// screen, onDestroy still closes the database.
		onPrepare();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataManager.closeDb();
	}
}
