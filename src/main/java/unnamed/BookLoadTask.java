/*
 * Gathers in the background everything the book screen needs: the cover image URI, with the cached
 * file tried first, the online copy of the book when a network is available, a description text
 * and, for priced books, whether payment is verified. The results are left in package fields,
 * which BookDetailsUpdater reads once onPostExecute hands control to the UI. Any exception sets
 * loadFailed, so an error toast is shown instead of the details.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.lannovio.store.BookActivity;

import java.io.File;

public final class BookLoadTask extends AsyncTask {

	/**
	 * Null when no cover was found; the updater then leaves the cover view unchanged.
	 */
	Uri imageUri;
	String infoText;
	final BookActivity activity;
	
	private boolean loadFailed = false;

	public BookLoadTask(BookActivity activity) {
		this.activity = activity;
	}

	private Void loadBook() {
		try {
			File fullCachedIcon = new File(activity.getCacheDir(), BookActivity.getBook(activity).getId() + ".jpg");
			if (fullCachedIcon.exists()) {
				imageUri = Uri.parse(fullCachedIcon.toString());
			} else {
				imageUri = StoreUtils.getCoverImageUri(BookActivity.getBook(activity).getId(), activity, "");
			}
			// When the activity lacks the book's data, the density-specific icon is also
			// requested; the URI that call returns is not kept.
			if (BookActivity.isDataMissing(activity)) {
				StoreUtils.getCoverImageUri(BookActivity.getBook(activity).getId(), activity,
						StoreUtils.getDensitySuffix(activity));
			}
			if (StoreUtils.isNetworkAvailable(activity))
				BookActivity.setBook(activity,
						activity.dataManager.loadBookOnline(BookActivity.getBook(activity).getId()));
			infoText = StoreUtils.describeBook(BookActivity.getBook(activity), activity);
			// Null or "0" rights skip the payment check and leave purchased unchanged.
			if (BookActivity.getBook(activity).getRights() != null
					&& !"0".equals(BookActivity.getBook(activity).getRights())) {
				// verifyPayment returning 0 marks the book as purchased, and any other code sets
				// purchased to false.
				activity.purchased = activity.dataManager.verifyPayment(BookActivity.getBook(activity).getId()) == 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
			loadFailed = true;
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadBook();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// onPostExecute already runs on the UI thread, so runOnUiThread runs the chosen runnable
		// at once.
		if(!loadFailed)
		{
			activity.runOnUiThread(new BookDetailsUpdater(this));
		}
		else
		{
			activity.runOnUiThread(new LoadErrorToastRunnable(this));
		}
	}

	@Override
	protected final void onPreExecute() {
	}
}
