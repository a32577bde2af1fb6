/*
 * Maps a choice from a tab-selection dialog to a fragment position, then opens TabActivity with
 * that position in the "current" string extra.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lannovio.Constants;
import com.lannovio.store.MainActivity;
import com.lannovio.store.TabActivity;

public final class TabSelectDialogListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    public TabSelectDialogListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index 0, and any index outside 1 to 6, falls back to the category position.
        int select = Constants.FRAGMENT_POSITION_CATEGORY;

        switch (which) {
        case 1:
            select = Constants.FRAGMENT_POSITION_AUTHOR;
            break;
        case 2:
            select = Constants.FRAGMENT_POSITION_PUBLISHER;
            break;
        case 3:
            select = Constants.FRAGMENT_POSITION_FEATURED;
            break;
        case 4:
            select = Constants.FRAGMENT_POSITION_TOP_RATED;
            break;
        case 5:
            select = Constants.FRAGMENT_POSITION_TOP_DOWNLOADED;
            break;
        case 6:
            select = Constants.FRAGMENT_POSITION_PAID;
            break;
        }

        Intent i = new Intent(this.activity, TabActivity.class);
        Bundle b = new Bundle();

        // The int position is sent as text; for example, index 4 sends FRAGMENT_POSITION_TOP_RATED
        // converted with Integer.toString.
        b.putString("current", Integer.toString(select));

        i.putExtras(b);
        this.activity.startActivity(i);
    }
}
