/*
 * Logs every setup result through the activity's billingHelper, so that field must be set before
 * setup finishes. Only a successful result touches the button.
 */
package unnamed;

import android.widget.Button;

import com.lannovio.store.BookActivity;

/**
 * Told when billing setup ends. The purchase button, disabled while setting up, is enabled only
 * when the billing service is there.
 */
public final class BillingSetupListener {

    private BookActivity activity;
    private Button button;

    public BillingSetupListener(BookActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    public void onSetupFinished(BillingResult result) {
        activity.billingHelper.logDebug("Setup finished: " + result.getMessage());
        if (result.isSuccess()) {
            button.setEnabled(true);
        }
    }
}
