/*
 * When the user is logged in, starts the in-app purchase flow for the shown book, using the book
 * id as the product string. Otherwise it shows a login-required toast and the login dialog, whose
 * retry runnable clicks the button again so this method runs once more.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lannovio.R;
import com.lannovio.store.BookActivity;

public final class BuyBookClickListener implements Button.OnClickListener {
    private BookActivity activity;
    /**
     * Package-visible so BuyLoginRetryRunnable can click it again after login.
     */
    final Button button;

    public BuyBookClickListener(BookActivity a, Button b) {
        this.activity = a;
        this.button = b;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.dataManager.loggedIn()) {
            this.activity.billingHelper.launchPurchaseFlow(
                this.activity,
                BookActivity.getBook(this.activity).getId().toString(),
                "inapp",
                10001,
                this.activity.purchaseFinishedListener,
                "");
        } else {
            Toast.makeText(this.activity, R.string.login_required,
                    Toast.LENGTH_LONG).show();
            LoginDialog.show(activity, activity.dataManager, new BuyLoginRetryRunnable(this));
        }
    }
}
