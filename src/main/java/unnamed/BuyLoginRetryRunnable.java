/*
 * Clicks the buy button again after login, so BuyBookClickListener repeats its logged-in check and
 * starts the purchase.
 */
package unnamed;

final class BuyLoginRetryRunnable implements Runnable {
    private BuyBookClickListener listener;

    BuyLoginRetryRunnable(BuyBookClickListener l) {
        this.listener = l;
    }

    @Override
    public final void run() {
        this.listener.button.callOnClick();
    }
}
