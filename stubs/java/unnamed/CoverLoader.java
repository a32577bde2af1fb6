/*
 * Stand-in for the reader host's cover loader (CoverManager under another name, FBReader), which
 * no registry serves: it shows an item's image, when it has one.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

public class CoverLoader {

	public CoverLoader(Activity activity, int width, int height) {
	}

	public void load(ImageView view, LibraryItem item) {
		if (item.getImage() != null)
			view.setImageBitmap(item.getImage());
	}
}
