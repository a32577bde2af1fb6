/*
 * Loads the store categories in the background while the splash screen shows, then moves on. On
 * success it opens the main screen with the categories as an extra; otherwise it opens the
 * no-internet screen. The splash is finished in both cases. The splash stays visible for at least
 * 1500 ms, because a fast download is padded with a sleep.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lannovio.store.MainActivity;
import com.lannovio.store.NoInternetActivity;
import com.lannovio.store.SplashActivity;

import java.util.ArrayList;

public final class SplashLoadTask extends AsyncTask {
	private SplashActivity activity;
	private ArrayList categories;
	private boolean failed = false;

	public SplashLoadTask(SplashActivity activity) {
		this.activity = activity;
	}

	private Void loadCategories() {
		if (StoreUtils.isNetworkAvailable(activity)) {
			long timeBeforeDownload = System.currentTimeMillis();
			try {
				categories = (ArrayList) activity.dataManager.getStoreCategoryList();
				// refreshCategories runs after the list is read, so if it throws, failed is set
				// even though categories already holds data.
				activity.dataManager.refreshCategories();
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			long timeAfterDownload = System.currentTimeMillis();
			// For example, a download that takes 400 ms is followed by a 1100 ms sleep, while one
			// that takes 2000 ms gets no sleep.
			if (timeAfterDownload - timeBeforeDownload < 1500) {
				try {
					Thread.sleep(1500 - (timeAfterDownload - timeBeforeDownload));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Without a network no download is attempted, but the splash still waits the full 1500
			// ms.
			failed = true;
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadCategories();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Both conditions are checked because a null list with no exception also leads to the
		// no-internet screen.
		if(!failed && categories != null)
		{
			Intent intent = new Intent(activity, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("categories", categories);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
		}
		else
		{
			Intent intent = new Intent(activity, NoInternetActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}

	}

	@Override
	protected final void onPreExecute() {
	}
}
