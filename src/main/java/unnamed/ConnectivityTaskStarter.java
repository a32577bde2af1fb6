/*
 * On each run, builds a new NewBookChecker from the stored receiver and context and calls execute
 * on it, so every run starts a fresh check.
 */
package unnamed;

import android.content.Context;

import com.lannovio.store.util.ConnectionChangedReceiver;

public final class ConnectivityTaskStarter implements Runnable {
    private Context context;
    private ConnectionChangedReceiver receiver;

    public ConnectivityTaskStarter (ConnectionChangedReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        (new NewBookChecker(receiver, context)).execute();
    }
}
