/*
 * Handles an expired server session after a payment attempt. It expires the stored login and shows
 * a long toast, then calls DownloadNotification.login with the activity, its data manager and
 * null.
 */
package unnamed;

import android.widget.Toast;

import com.lannovio.R;

final class SessionExpiredRunnable implements Runnable {
    private PaymentThread thread;

    SessionExpiredRunnable(PaymentThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.activity.dataManager.expireLogin();
        Toast.makeText(thread.activity, R.string.cando_session_expired, Toast.LENGTH_LONG).show();
        DownloadNotification.login(thread.activity, thread.activity.dataManager, null);
    }
}
