/*
 * Login-success callback for AccountClickListener; it starts the account screen from the
 * listener's main activity, which it reads through the listener's package-visible field.
 */
package unnamed;

import android.content.Intent;

import com.lannovio.store.AccountActivity;

final class AccountStartRunnable implements Runnable {
    private AccountClickListener listener;

    AccountStartRunnable(AccountClickListener a) {
        this.listener = a;
    }

    @Override
    public final void run() {
        Intent i = new Intent(this.listener.activity, AccountActivity.class);
        this.listener.activity.startActivity(i);
    }
}
