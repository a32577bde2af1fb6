/*
 * Stand-in for the reader host's cover loader (org.geometerplus.android.fbreader.covers.CoverManager,
 * FBReader), which no registry serves: it shows a tree's cover, when it has one.
 */
package org.geometerplus.android.fbreader.covers;

import android.app.Activity;
import android.widget.ImageView;

import org.geometerplus.fbreader.tree.FBTree;

public class CoverManager {

	/**
	 * All three arguments are ignored here, whereas FBReader's CoverManager uses the sizes for its
	 * covers.
	 */
	public CoverManager(Activity activity, int width, int height) {
	}

	public void trySetCoverImage(ImageView view, FBTree tree) {
		if (tree.getCover() != null)
			view.setImageBitmap(tree.getCover());
	}
}
