/*
 * Broadcast receiver bound to one AbstractActivity, which it prompts to check its connection;
 * which broadcasts arrive depends on the filter it is registered with.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannovio.store.AbstractActivity;

public final class ConnectivityReceiver extends BroadcastReceiver {
    private AbstractActivity activity;

    public ConnectivityReceiver(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any received broadcast makes the activity check the connection, and the intent's contents are
        // ignored.
        activity.checkConnection();
    }
}
