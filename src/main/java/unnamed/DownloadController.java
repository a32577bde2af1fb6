/*
 * Connects billing to the book screen: when a purchase finishes, the flow goes on to startPayment
 * only if the result succeeded and BookActivity accepts the purchase.
 */
package unnamed;

import com.lannovio.store.BookActivity;

/**
 * BookActivity's purchase-finished listener: a good purchase is settled with the server, which
 * then turns the purchase button into a download button.
 */
public final class DownloadController implements BillingHelper.PurchaseFinishedListener {

    /**
     * Kept from construction, so every callback acts on this one screen.
     */
    private BookActivity activity;

    public DownloadController(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, BookDownload purchase) {
        // A failed or cancelled purchase leaves the purchase button as it is.
        if (result.isSuccess() && BookActivity.isValid(purchase)) {
            activity.startPayment(purchase);
        }
    }
}
