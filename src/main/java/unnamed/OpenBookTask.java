/*
 * Holds a controller, a book and a source target, so that openBook can be called with them later
 * from whatever runs this Runnable.
 */
package unnamed;

import org.geometerplus.fbreader.library.Book;

final class OpenBookTask implements Runnable {

  OpenBookTask(final BookOpenController owner, final Book book, final MenuTarget source) {
	    this._owner = owner;
	    this._book = book;
	    this._source = source;
	  }

	  public final void run() {
	    this._owner.openBook(_book, _source);
	  }
	  private BookOpenController _owner;
	  private Book _book;
	  private MenuTarget _source;
}
