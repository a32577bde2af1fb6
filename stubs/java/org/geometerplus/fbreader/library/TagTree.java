/*
 * Stand-in for the reader host's tag's shelf (org.geometerplus.fbreader.library.TagTree,
 * FBReader), which no registry serves.
 */
package org.geometerplus.fbreader.library;

import org.geometerplus.fbreader.tree.FBTree;

public class TagTree extends LibraryTree {

	public TagTree(FBTree parent, String id, String name) {
		super(parent, id, name);
	}
}
