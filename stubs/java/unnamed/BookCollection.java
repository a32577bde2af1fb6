/*
 * Stand-in for the reader host's library (Library under another name, FBReader), which no
 * registry serves: the root item and the items it finds by reference.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class BookCollection {

	public LibraryItem rootItem;
	public final Map<BookReference, LibraryItem> items = new HashMap<BookReference, LibraryItem>();

	public LibraryItem findByReference(BookReference reference) {
		return items.get(reference);
	}
}
