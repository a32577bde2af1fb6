/*
 * Opens TabActivity on the author fragment. It puts Constants.FRAGMENT_POSITION_AUTHOR, converted
 * to a string, in the "current" extra, the same extra that CategoryClickListener and
 * TabSelectDialogListener fill with other positions.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lannovio.Constants;
import com.lannovio.store.MainActivity;
import com.lannovio.store.TabActivity;

public final class MainTabListener implements View.OnClickListener {
    private MainActivity activity;

    public MainTabListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(this.activity, TabActivity.class);
        Bundle b = new Bundle();

        b.putString("current", Integer.toString(Constants.FRAGMENT_POSITION_AUTHOR));

        i.putExtras(b);
        this.activity.startActivity(i);
    }
}
