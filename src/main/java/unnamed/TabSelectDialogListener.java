package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lannovio.store.MainActivity;
import com.lannovio.store.TabActivity;

public final class TabSelectDialogListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    public TabSelectDialogListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int select = 0;

        // Dialog item to tab: items 1 to 3 map directly and items 4 to 6 map to tabs 5 to 7, so
        // tab 4 is never picked. Item 0 and unknown items fall back to tab 0.
        switch (which) {
        case 1:
            select = 1;
            break;
        case 2:
            select = 2;
            break;
        case 3:
            select = 3;
            break;
        case 4:
            select = 5;
            break;
        case 5:
            select = 6;
            break;
        case 6:
            select = 7;
            break;
        }

        Intent i = new Intent(this.activity, TabActivity.class);
        Bundle b = new Bundle();

        b.putString("current", Integer.toString(select));

        i.putExtras(b);
        this.activity.startActivity(i);
    }
}
