/*
 * Broadcast receiver for the main screen whose only action is a call to the static
 * MainActivity.doNothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannovio.store.MainActivity;

/**
 * Receives com.lannovio.store.LOGIN_CHANGED for the main screen.
 */
public final class LoginChangedReceiver extends BroadcastReceiver {
    private MainActivity activity;

    public LoginChangedReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action and extras are not inspected.
        MainActivity.doNothing();
    }
}
