/*
 * Runs a MyBooksGridAdapter page load off the UI thread, then posts a refresh. If loadMore throws,
 * the refresh is skipped and an error toast is posted instead.
 */
package unnamed;

import android.app.Activity;

final class MyBooksLoadThread extends Thread {
    final MyBooksGridAdapter adapter;

    MyBooksLoadThread(MyBooksGridAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void run() {
        try {
            adapter.loadMore();
            ((Activity) adapter.context).runOnUiThread(new MyBooksRefreshRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            ((Activity) adapter.context).runOnUiThread(new MyBooksErrorToastRunnable(this));
        }
    }
}
