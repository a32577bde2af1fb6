/*
 * Stand-in for the reader host's file shelf (FileTree under another name, FBReader), which no
 * registry serves: a shelf for a file or folder.
 */
package unnamed;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public class FileItem extends BookItem {

	private final ZLFile file;

	public FileItem(String title, ZLFile file) {
		super(title);
		this.file = file;
	}

	public ZLFile getFile() {
		return file;
	}
}
