/*
 * Broadcast receiver bound to one list activity; every intent it receives leads to
 * AbstractListActivity.checkConnection.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannovio.store.AbstractListActivity;

/**
 * The list screens' twin of ConnectivityReceiver: a change of the Wi-Fi state makes the screen check the
 * network again.
 */
public final class WifiStateReceiver extends BroadcastReceiver {
    private AbstractListActivity activity;

    public WifiStateReceiver(AbstractListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so every action it is registered for causes the same check.
        activity.checkConnection();
    }
}
