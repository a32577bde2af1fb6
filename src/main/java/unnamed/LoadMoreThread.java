/*
 * Runs a CoverGridAdapter page load off the UI thread. It posts the status display first, an error
 * toast if loadMore throws, and always HideStatusRunnable last through finally.
 */
package unnamed;

import android.app.Activity;

final class LoadMoreThread extends Thread {
    final CoverGridAdapter adapter;

    LoadMoreThread(CoverGridAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void run() {
        (((Activity) adapter.context)).runOnUiThread(new ShowGridStatusRunnable(this));
        try {
            adapter.loadMore();
        } catch (Exception e) {
            e.printStackTrace();
            ((Activity) adapter.context).runOnUiThread(new LoadMoreErrorToastRunnable(this));
        } finally {
            (((Activity) adapter.context)).runOnUiThread(new HideStatusRunnable(this));
        }
    }
}
