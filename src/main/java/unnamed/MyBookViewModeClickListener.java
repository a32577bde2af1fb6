/*
 * Opens the user's books in the view mode saved in the default preferences.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lannovio.store.MyBookGridActivity;
import com.lannovio.store.MyBookListActivity;
import com.lannovio.store.NoInternetActivity;

public final class MyBookViewModeClickListener implements View.OnClickListener {
	private NoInternetActivity activity;

	public MyBookViewModeClickListener(NoInternetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// A missing "set_mybook_viewmode" value reads as 0, so the grid is the default. Any
		// nonzero value, not only 1, opens the list.
		int mode = preferences.getInt("set_mybook_viewmode", 0);
		if (mode == 0) {
			activity.startActivity(new Intent(activity, MyBookGridActivity.class));
		} else {
			activity.startActivity(new Intent(activity, MyBookListActivity.class));
		}
	}
}
