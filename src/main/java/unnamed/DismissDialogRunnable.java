/*
 * Dismisses the progress dialog of the PaymentThread's activity only when the dialog exists and is
 * showing, so a missing or already closed dialog is skipped.
 */
package unnamed;

import com.lannovio.store.BookActivity;

final class DismissDialogRunnable implements Runnable {
    private PaymentThread task;

    DismissDialogRunnable(PaymentThread t) {
        this.task = t;
    }

    @Override
    public final void run() {
        if(BookActivity.getProgressDialog(this.task.activity) != null && BookActivity.getProgressDialog(this.task.activity).isShowing())
            BookActivity.getProgressDialog(this.task.activity).dismiss();
    }
}
