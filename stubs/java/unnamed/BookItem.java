/*
 * Stand-in for the reader host's library shelf item (LibraryTree under another name, FBReader),
 * which no registry serves: an item that may hold a book, known by its cover path.
 */
package unnamed;

public class BookItem extends LibraryItem {

	public String coverPath;

	public BookItem(String title) {
		super(title);
	}

	public String getCoverPath() {
		return coverPath;
	}
}
