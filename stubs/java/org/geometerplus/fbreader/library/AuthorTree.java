/*
 * Stand-in for the reader host's author's shelf (org.geometerplus.fbreader.library.AuthorTree,
 * FBReader), which no registry serves.
 */
package org.geometerplus.fbreader.library;

import org.geometerplus.fbreader.tree.FBTree;

public class AuthorTree extends LibraryTree {

	public AuthorTree(FBTree parent, String id, String name) {
		super(parent, id, name);
	}
}
