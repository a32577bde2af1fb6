/*
 * Runs the adapter's loadMore off the UI thread, then on the UI thread either refreshes the list
 * or shows an error toast.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lannovio.R;

/**
 * Loads the first page of a tab's book list; ScrollLoadThread loads the pages after it.
 */
final class LoadBooksTask extends AsyncTask<Void, Void, Void> {
	private BookListFragment owner;
	/**
	 * Set in the background step and read in onPostExecute, which AsyncTask runs after that step.
	 */
	private boolean error;

	LoadBooksTask(BookListFragment owner) {
		this.owner = owner;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		try {
			owner.adapter.loadMore();
		} catch (Exception e) {
			e.printStackTrace();
			error = true;
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void unused) {
		if (!error) {
			owner.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(owner.context, R.string.error_occurred, Toast.LENGTH_LONG).show();
		}
	}
}
