/*
 * Advances the banner cover flow by one item each time it runs on the UI thread, wrapping to the
 * first item after the last.
 */
package unnamed;

final class AutoScrollRunnable implements Runnable {

    private AutoScrollThread scrollThread;

    AutoScrollRunnable(AutoScrollThread scrollThread) {
        this.scrollThread = scrollThread;
    }

    public final void run() {
        try {
            BannerLoadTask loader = this.scrollThread.owner.loader;
            int nextPosition = loader.coverFlow.getSelectedItemPosition() + 1;
            if (nextPosition >= loader.coverFlow.getCount()) {
                nextPosition = 0;
            }

            // A wrap jumps straight to item 0 with setSelection, while any other step flings the
            // cover flow at its minimum fling velocity.
            if (nextPosition == 0) {
                loader.coverFlow.setSelection(nextPosition, true);
            } else {
                loader.coverFlow.onFling(null, null, loader.coverFlow.getMinFlingVelocity(), 0.0F);
            }
        } catch (Exception e) {
            // Any failure sets the flag that ends the auto-scroll loop.
            this.scrollThread.stopped = true;
        }
    }
}
