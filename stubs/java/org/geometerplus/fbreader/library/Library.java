/*
 * Stand-in for the reader host's library (org.geometerplus.fbreader.library.Library, FBReader), which no
 * registry serves: a tree of shelves, found by key.
 */
package org.geometerplus.fbreader.library;

import org.geometerplus.fbreader.tree.FBTree;

public class Library {

	private final FBTree root;

	public Library(FBTree root) {
		this.root = root;
	}

	public FBTree getRootTree() {
		return root;
	}

	public FBTree getLibraryTree(FBTree.Key key) {
		return find(root, key);
	}

	private static FBTree find(FBTree tree, FBTree.Key key) {
		// Keys match by identity only, so only the node's own Key object is found, unlike
		// FBReader, where keys compare by parent and id.
		if (tree.getUniqueKey() == key)
			return tree;
		for (FBTree sub : tree.subTrees()) {
			FBTree found = find(sub, key);
			if (found != null)
				return found;
		}
		return null;
	}
}
