/*
 * A Runnable that calls MainActivity.showGridStatus on the view held by the loader's adapter.
 */
package unnamed;

import com.lannovio.store.MainActivity;

/**
 * Shows the grid status indicator on the adapter's view; posted to the UI thread before the load
 * starts.
 */
final class ShowGridStatusRunnable implements Runnable {
    private LoadMoreThread loader;

    ShowGridStatusRunnable(LoadMoreThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Touches a view, so it must run on the UI thread.
        MainActivity.showGridStatus(loader.adapter.view);
    }
}
