/*
 * Stand-in for the reader host's library shelf (org.geometerplus.fbreader.library.LibraryTree, FBReader),
 * which no registry serves: a tree node that may hold a book.
 */
package org.geometerplus.fbreader.library;

import org.geometerplus.fbreader.tree.FBTree;

public class LibraryTree extends FBTree {

	public Book book;

	public LibraryTree(FBTree parent, String id, String name) {
		super(parent, id, name);
	}

	public Book getBook() {
		return book;
	}
}
