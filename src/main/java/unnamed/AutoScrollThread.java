package unnamed;

/**
 * Advances the banner after five seconds of inactivity, repeatedly, until stopped or interrupted.
 */
final class AutoScrollThread extends Thread {
    final BannerResultRunnable owner;
    volatile boolean stopped;

    AutoScrollThread(BannerResultRunnable owner) {
        this.stopped = false;
        this.owner = owner;
    }

    public final void run() {
        while (!this.stopped) {
            long waitingTime = 5000L;
            // wait until the banner has been left untouched for five seconds
            while (waitingTime > 0L) {
                try {
                    Thread.sleep(waitingTime);
                    if (System.currentTimeMillis() - owner.loader.coverFlow.getLastTouchTime() < 5000L) {
                        // Sleeps only for the remainder. If 2000 ms have passed since
                        // coverFlow.getLastTouchTime(), it waits another 3000 ms.
                        waitingTime = 5000L - (System.currentTimeMillis() - owner.loader.coverFlow.getLastTouchTime());
                        continue;
                    }
                    waitingTime = 0L;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // While the activity is paused nothing is posted, but the loop keeps running.
            if (!owner.loader.activity.isPaused()) {
                owner.loader.activity.runOnUiThread(new AutoScrollRunnable(this));
            }
        }
    }
}
