package unnamed;

import android.os.AsyncTask;

import com.lannovio.store.BookListActivity;

/**
 * Loads the book list in the background and updates the activity afterwards.
 */
public final class BookListLoadTask extends AsyncTask {

    final BookListActivity activity;
    /**
     * Set on the background thread and read in onPostExecute. AsyncTask runs onPostExecute only
     * after doInBackground returns.
     */
    private boolean failed = false;


    /**
     * @param activity {@link BookListActivity} of activity that visually presents data that
     *                 task is loading.
     */
    public BookListLoadTask(BookListActivity activity) {
        this.activity = activity;
    }


    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.loadBooks();
    }

    /**
     * Always returns null. The outcome is carried by failed instead.
     */
    private Void loadBooks() {
        try {
            // run in UI thread for draw operations
            this.activity.runOnUiThread(new ShowBookListRunnable(this));

            // force adapter and model refresh
            this.activity.adapter.loadMore();
        } catch (Exception e) {e.printStackTrace(); failed = true;}

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // onPostExecute already runs on the UI thread, so runOnUiThread runs these at once.
        if (failed) {
            this.activity.runOnUiThread(new ShowLoadErrorRunnable(this));
        } else {
            this.activity.runOnUiThread(new OnLoadSuccessRunnable(this));
        }
    }
}
