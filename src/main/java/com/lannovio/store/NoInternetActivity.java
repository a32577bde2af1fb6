/*
 * Shown while the device is offline. Its buttons lead to the reader, the saved books, network
 * settings and a language picker. A Timer runs ConnectionCheckTask first after one second, then
 * every two seconds. Once checkConnection sees a network, it restores the last screen, stops the
 * timer and closes this one. A changelog dialog appears once for each new versionCode.
 */
package com.lannovio.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.lannovio.R;

import java.util.Timer;

import unnamed.ConnectionCheckTask;
import unnamed.DataRoamingSettingsClickListener;
import unnamed.LanguageChoiceClickListener;
import unnamed.LifecycleRegistry;
import unnamed.MyBookViewModeClickListener;
import unnamed.OpenReaderClickListener;
import unnamed.ShowDialogClickListener;
import unnamed.StoreUtils;
import unnamed.WifiSettingsClickListener;

public class NoInternetActivity extends AbstractActivity
{
	/**
	 * Cancelled and set to null when the connection returns. onDestroy cancels it only if it is
	 * still set.
	 */
	private Timer	retryTimer	= new Timer();

	@Override
	public final void checkConnection()
	{
		if(StoreUtils.isNetworkAvailable(this))
		{
			// The previous screen is restored before this one finishes, and the timer is stopped
			// so no further checks run.
			StoreUtils.restoreLastScreen(this);
			if(retryTimer != null)
			{
				retryTimer.cancel();
			}
			retryTimer = null;
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_no_internet);
		Button btn_reader = (Button) findViewById(R.id.btn_reader);
		Button btn_mybooks = (Button) findViewById(R.id.btn_my_books);
		Button btn_wifi = (Button) findViewById(R.id.btn_run_wifi);
		Button btn_data = (Button) findViewById(R.id.btn_run_data);
		Button btn_lang = (Button) findViewById(R.id.btn_language);
		btn_reader.setOnClickListener(new OpenReaderClickListener(this));
		btn_mybooks.setOnClickListener(new MyBookViewModeClickListener(this));
		btn_wifi.setOnClickListener(new WifiSettingsClickListener(this));
		btn_data.setOnClickListener(new DataRoamingSettingsClickListener(this));
		btn_lang.setOnClickListener(new ShowDialogClickListener(this));
		try
		{
			final PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// Shows the changelog once per version. With 0 stored and versionCode 5, the dialog
			// appears and 5 is saved, so the next launch compares 5 < 5 and skips it.
			if(prefs.getInt("set_changelog", 0) < pInfo.versionCode)
			{
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("set_changelog", pInfo.versionCode);
				editor.commit();
				showDialog(1);
			}
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		final ConnectionCheckTask ct = new ConnectionCheckTask(this);
		// The first check runs after 1000 ms, then one every 2000 ms until the timer is cancelled.
		retryTimer.schedule(ct, 1000, 2000);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		final Dialog result;
		switch(id)
		{
			// Id 0 is the language picker, listing the lang_fa and lang_en strings. Id 1 is the
			// changelog with a single OK button.
			case 0:
				CharSequence[] items =
				{ this.getResources().getString(R.string.lang_fa),
						this.getResources().getString(R.string.lang_en) };
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setItems(items, new LanguageChoiceClickListener(this));
				builder.setTitle(R.string.menu_language);
				builder.setIcon(R.drawable.language);
				result = builder.create();
				break;
			case 1:
				result = new AlertDialog.Builder(this).setTitle(R.string.changelog_title)
						.setMessage(R.string.changelog_message).setPositiveButton(R.string.ok, null).create();
				break;
			default:
				result = null;
		}
		return result;
	}

	/**
	 * A screen left while still offline stops polling, so it never restores the last screen.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The null check covers the case where checkConnection already cancelled and cleared the
		// timer.
		if(retryTimer != null)
		{
			retryTimer.cancel();
		}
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
