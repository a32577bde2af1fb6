/*
 * Shows a splash layout while SplashLoadTask runs. It opens a DataManager in the saved language
 * and closes its database on destroy.
 */
package com.lannovio.store;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;

import unnamed.LifecycleRegistry;
import unnamed.SplashLoadTask;

public class SplashActivity extends Activity
{
	public DataManager dataManager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_splash);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String lg = prefs.getString(AbstractListActivity.PREF_LANGUAGE, "");
		// A missing or empty language preference falls back to "fa".
		if(lg == null || "".equals(lg))
			lg = "fa";
		dataManager = new DataManager(this, lg);
		new SplashLoadTask(this).execute();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Closes the database of the DataManager created in onCreate.
		dataManager.closeDb();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		LifecycleRegistry.getInstance(this).addListener(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		LifecycleRegistry.getInstance(this).removeListener();
	}
}
