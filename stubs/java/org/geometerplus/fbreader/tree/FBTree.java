/*
 * Stand-in for the reader host's tree node (org.geometerplus.fbreader.tree.FBTree, FBReader), which no
 * registry serves: a named node with an optional cover, its children, and a key made of its parent's
 * key and its id. A node joins its parent's children when made.
 */
package org.geometerplus.fbreader.tree;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FBTree {

	/**
	 * No equals or hashCode is defined, so keys compare by identity, unlike FBReader's Key, which
	 * compares parent and id.
	 */
	public static final class Key {

		public final Key Parent;
		public final String Id;

		Key(Key parent, String id) {
			Parent = parent;
			Id = id;
		}
	}

	private final Key key;
	private final String name;
	private final List<FBTree> subTrees = new ArrayList<FBTree>();
	public Bitmap cover;

	public FBTree(FBTree parent, String id, String name) {
		this.key = new Key(parent == null ? null : parent.key, id);
		this.name = name;
		if (parent != null)
			parent.subTrees.add(this);
	}

	public Key getUniqueKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public Bitmap getCover() {
		return cover;
	}

	public List<FBTree> subTrees() {
		return subTrees;
	}
}
