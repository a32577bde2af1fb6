/*
 * Applies the results of a book load to the book screen on the UI thread. It stops and hides the
 * status image and shows the cover if one was found. When the activity reports missing data, it
 * fills the title, size, icon, price and rating from the activity's book. It then sets the
 * description and refreshes the buttons once a purchase is confirmed. It reads fields that the
 * load task wrote in the background, so it must run only after that task's work has finished.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.BookActivity;

import java.io.File;

final class BookDetailsUpdater implements Runnable {
	private BookLoadTask loader;

	BookDetailsUpdater(BookLoadTask loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		BookActivity.getStatusImage(loader.activity).clearAnimation();
		BookActivity.getStatusImage(loader.activity).setVisibility(View.INVISIBLE);
		if (loader.imageUri != null) {
			BookActivity.getCoverView(loader.activity).setImageURI(loader.imageUri);
		}
		// The fields come from the book held by the activity, which the load task may have
		// replaced with the online copy. The small icon is read from the cache file named by the
		// book id plus the density suffix plus ".jpg".
		if (BookActivity.isDataMissing(loader.activity)) {
			((TextView) loader.activity.findViewById(R.id.book_title)).setText(BookActivity.getBook(loader.activity).getTitle());
			((TextView) loader.activity.findViewById(R.id.book_size)).setText(StoreUtils.formatSize(BookActivity.getBook(loader.activity)
					.getSize()));
			((ImageView) loader.activity.findViewById(R.id.book_icon)).setImageURI(Uri.parse(new File(
					loader.activity.getCacheDir(), BookActivity.getBook(loader.activity).getId()
							+ StoreUtils.getDensitySuffix(loader.activity) + ".jpg").toString()));
			loader.activity.setTitle(BookActivity.getBook(loader.activity).getTitle());
			TextView priceText = (TextView) loader.activity.findViewById(R.id.book_price);
			// Null or "0" rights mean a free book. Any other value is treated as a price: a rights
			// value of 25000, for example, is shown with thousands separators, followed by a space
			// and the rials string, and the activity is marked payable.
			if (BookActivity.getBook(loader.activity).getRights() != null
					&& !"0".equals(BookActivity.getBook(loader.activity).getRights())) {
				priceText.setText(StoreUtils.addThousandsSeparators(BookActivity.getBook(loader.activity).getRights()) + " "
						+ loader.activity.getResources().getString(R.string.rials));
				BookActivity.setPayable(loader.activity);
			} else {
				priceText.setText(R.string.free);
			}
			((RatingBar) loader.activity.findViewById(R.id.book_rate)).setRating(Float.valueOf(BookActivity.getBook(loader.activity).getRate()));
		}
		if (loader.infoText != null) {
			BookActivity.getDescriptionView(loader.activity).setText(loader.infoText);
		}
		// purchased is set by the load task's payment check. When it is true the buttons are
		// updated; otherwise they stay as they were.
		if (loader.activity.purchased) {
			loader.activity.updateButtons();
		}

	}
}
