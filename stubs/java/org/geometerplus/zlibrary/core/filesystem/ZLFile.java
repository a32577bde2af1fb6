/*
 * Stand-in for the reader host's file class (org.geometerplus.zlibrary.core.filesystem.ZLFile, FBReader),
 * which no registry serves. Only the members the project calls: getPath(), the extension, and whether
 * the file is an archive, a folder, and readable.
 */
package org.geometerplus.zlibrary.core.filesystem;

import java.io.File;

public class ZLFile {

	private final String path;

	public ZLFile(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public String getExtension() {
		int dot = path.lastIndexOf('.');
		return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
	}

	public boolean isArchive() {
		// Only a zip extension counts as an archive here, whereas FBReader's ZLFile also
		// recognises other archive types such as tar.
		return "zip".equals(getExtension());
	}

	public boolean isDirectory() {
		return new File(path).isDirectory();
	}

	public boolean isReadable() {
		return new File(path).canRead();
	}
}
