/*
 * Stand-in for the reader host's library book (org.geometerplus.fbreader.library.Book, FBReader), which
 * no registry serves: a book with its title.
 */
package org.geometerplus.fbreader.library;

public class Book {

	private final String title;

	public Book(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
