package unnamed;

import android.widget.Toast;

import com.lannovio.R;

/**
 * Shows the unknown-error toast using the given PaymentThread's activity.
 */
final class CanDoErrorRunnable implements Runnable {
    private PaymentThread task;

    CanDoErrorRunnable(PaymentThread t) {
        this.task = t;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, R.string.cando_error_unknown, Toast.LENGTH_LONG).show();
    }
}
