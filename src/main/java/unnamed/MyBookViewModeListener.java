/*
 * Opens the user's books in the layout stored under "set_mybook_viewmode" in the default shared
 * preferences. A value of 0, which is also the default when the key is missing, opens the grid
 * activity; any other value opens the list activity.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lannovio.store.MainActivity;
import com.lannovio.store.MyBookGridActivity;
import com.lannovio.store.MyBookListActivity;

public final class MyBookViewModeListener implements View.OnClickListener {
    private MainActivity activity;

    public MyBookViewModeListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // The preference is read on each click, so a changed mode applies from the next tap.
        int viewMode = preferences.getInt("set_mybook_viewmode", 0);

        if(viewMode == 0) {
            Intent i = new Intent(this.activity, MyBookGridActivity.class);
            this.activity.startActivity(i);
        }
        else
        {
            Intent i = new Intent(this.activity, MyBookListActivity.class);
            this.activity.startActivity(i);
        }
    }
}
