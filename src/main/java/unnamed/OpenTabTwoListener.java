/*
 * Click handler that starts TabActivity from the given main activity with a "current" extra
 * holding Constants.FRAGMENT_POSITION_PUBLISHER.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lannovio.Constants;
import com.lannovio.store.MainActivity;
import com.lannovio.store.TabActivity;

public final class OpenTabTwoListener implements View.OnClickListener {


    private MainActivity activity;

    public OpenTabTwoListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, TabActivity.class);
        Bundle bundle = new Bundle();
        // The position is stored as a decimal string, so the receiver must read it with getString
        // and parse it.
        bundle.putString("current", Integer.toString(Constants.FRAGMENT_POSITION_PUBLISHER));
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
