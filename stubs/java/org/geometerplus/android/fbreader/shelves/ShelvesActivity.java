/*
 * Stand-in for the reader host's shelves screen (org.geometerplus.android.fbreader.shelves.ShelvesActivity,
 * FBReader), which no registry serves. It shows whether its grid is loading (a() and
 * loadingAnimationForGrid() start the animation, b() and cancelAnimationForGrid() stop it) and keeps
 * the book and action of the last book action run (static a(activity, book, action)).
 */
package org.geometerplus.android.fbreader.shelves;

import android.app.Activity;

import org.geometerplus.fbreader.library.Book;

public class ShelvesActivity extends Activity {

	public boolean loading;
	public Book book;
	public int action;

	public void a() {
		loadingAnimationForGrid();
	}

	public void b() {
		cancelAnimationForGrid();
	}

	public void loadingAnimationForGrid() {
		loading = true;
	}

	public void cancelAnimationForGrid() {
		loading = false;
	}

	public static void a(ShelvesActivity activity, Book book, int action) {
		activity.book = book;
		activity.action = action;
	}
}
