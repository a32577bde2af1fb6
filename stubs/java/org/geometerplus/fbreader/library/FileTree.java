/*
 * Stand-in for the reader host's file shelf (org.geometerplus.fbreader.library.FileTree, FBReader), which
 * no registry serves: a shelf for a file or folder.
 */
package org.geometerplus.fbreader.library;

import org.geometerplus.fbreader.tree.FBTree;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public class FileTree extends LibraryTree {

	private final ZLFile file;

	public FileTree(FBTree parent, String id, ZLFile file) {
		super(parent, id, file.getPath());
		this.file = file;
	}

	public ZLFile getFile() {
		return file;
	}
}
