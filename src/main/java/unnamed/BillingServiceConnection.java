/*
 * Hands the bound binder to BillingHelper. On connect it stores the binder, marks setup done and
 * tells the optional listener of success. On disconnect it clears both, so launchPurchaseFlow
 * reports the service unavailable until the next connect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The binding to the billing app's service: once connected, the helper is set up and may start
 * purchases.
 */
public final class BillingServiceConnection implements ServiceConnection {

    private BillingHelper helper;
    private BillingSetupListener listener;

    public BillingServiceConnection(BillingHelper helper, BillingSetupListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        helper.logDebug("Billing service connected.");
        // Set before the listener runs, so a purchase started from onSetupFinished finds the
        // binder.
        helper.service = service;
        helper.setupDone = true;
        if (listener != null) {
            listener.onSetupFinished(new BillingResult(0, "Setup successful."));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.logDebug("Billing service disconnected.");
        helper.service = null;
        helper.setupDone = false;
    }
}
