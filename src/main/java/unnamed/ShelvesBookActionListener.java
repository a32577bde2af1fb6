/*
 * Captures a book when the dialog is built. On each click it passes that book and the stored mode
 * to the shelves screen's static action method.
 */
package unnamed;

import android.content.DialogInterface;

import org.geometerplus.android.fbreader.shelves.ShelvesActivity;
import org.geometerplus.fbreader.library.Book;

/**
 * Dialog listener that hands its book and mode to ShelvesActivity.runBookAction.
 */
public final class ShelvesBookActionListener implements
		DialogInterface.OnClickListener {
	private final Book book;
	private final int mode;
	private ShelvesActivity activity;

	public ShelvesBookActionListener(ShelvesActivity activity, Book book, int mode) {
		this.activity = activity;
		this.book = book;
		// the passed mode is ignored; this listener always uses mode 2
		this.mode = 2;
	}

	/**
	 * Both values are fixed at construction, so every click passes the same book and mode.
	 */
	@Override
	public void onClick(DialogInterface di, int i) {
		// The index of the clicked button is ignored, so every button using this listener triggers
		// the same action.
		ShelvesActivity.runBookAction(activity, this.book, mode);
	}

}
