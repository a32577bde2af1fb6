/*
 * Stand-in for the reader host's shelves screen (org.geometerplus.android.fbreader.shelves.ShelvesActivity,
 * FBReader), which no registry serves. It shows whether its grid is loading (loadingAnimationForGrid()
 * starts the animation, cancelAnimationForGrid() stops it) and keeps the book and action of the last
 * book action run (static runBookAction(activity, book, action)).
 */
package org.geometerplus.android.fbreader.shelves;

import android.app.Activity;

import org.geometerplus.fbreader.library.Book;

public class ShelvesActivity extends Activity {

	public boolean loading;
	public Book book;
	public int action;

	public void loadingAnimationForGrid() {
		loading = true;
	}

	public void cancelAnimationForGrid() {
		loading = false;
	}

	public static void runBookAction(ShelvesActivity activity, Book book, int action) {
		activity.book = book;
		activity.action = action;
	}
}
