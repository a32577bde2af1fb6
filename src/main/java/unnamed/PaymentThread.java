/*
 * Settles a book purchase through the data manager on its own thread, then posts UI work. Code 0
 * turns the button into a download button, 1020 handles the expired session, and any other code
 * shows an error. A dialog-dismissing runnable is queued after whichever of these runs.
 */
package unnamed;

import com.lannovio.store.BookActivity;

public final class PaymentThread extends Thread {
    final BookActivity activity;
    private BookDownload download;

    public PaymentThread(BookActivity activity, BookDownload download) {
        this.activity = activity;
        this.download = download;
    }

    @Override
    public final void run() {
        int paymentResult;
        // With a download, its data is Base64-encoded and sent with its signature; without one,
        // the activity's rights value is sent with an empty signature.
        if (download != null) {
            paymentResult = activity.dataManager.settlePayment(BookActivity.getBook(activity)
                    .getId(), Base64.encode(download.data.getBytes()), download.signature);
        } else {
            paymentResult = activity.dataManager.settlePayment(BookActivity.getBook(activity)
                    .getId(), BookActivity.getRights(activity), "");
        }
        // 1020: the server session has expired
        if (paymentResult == 0) {
            activity.runOnUiThread(new DownloadButtonRunnable(this));
        } else if (paymentResult == 1020) {
            activity.runOnUiThread(new SessionExpiredRunnable(this));
        } else {
            activity.runOnUiThread(new CanDoErrorRunnable(this));
        }
        activity.runOnUiThread(new DismissDialogRunnable(this));
    }
}
