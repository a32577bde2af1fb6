/*
 * Reopens the controller's state book, read at run time rather than at construction, with a null
 * source.
 */
package unnamed;

final class ReopenBookTask implements Runnable {
	 public final void run() {
		    _owner.openBook(_owner._state.Book, null);
		  }
		  
		  private BookOpenController _owner;
		  
		  ReopenBookTask (final BookOpenController owner) {
		    _owner = owner;
		  }
}
