/*
 * Stand-in for the reader host's first-level shelf (favourites, recent, by author, ...) (org.geometerplus.fbreader.library.FirstLevelTree,
 * FBReader), which no registry serves.
 */
package org.geometerplus.fbreader.library;

import org.geometerplus.fbreader.tree.FBTree;

public class FirstLevelTree extends LibraryTree {

	public FirstLevelTree(FBTree parent, String id, String name) {
		super(parent, id, name);
	}
}
