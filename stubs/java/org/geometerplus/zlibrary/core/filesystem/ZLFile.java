/*
 * Stand-in for the reader host's file class (org.geometerplus.zlibrary.core.filesystem.ZLFile, FBReader),
 * which no registry serves. Only the members the project calls: getPath(), the extension (obfuscated
 * h()), and whether the file is an archive (isArchive(), obfuscated g()), a folder, and readable
 * (isReadable(), obfuscated e()).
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

	/** getExtension */
	public String h() {
		int dot = path.lastIndexOf('.');
		return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
	}

	public boolean isArchive() {
		return "zip".equals(h());
	}

	public boolean g() {
		return isArchive();
	}

	public boolean isDirectory() {
		return new File(path).isDirectory();
	}

	public boolean isReadable() {
		return new File(path).canRead();
	}

	public boolean e() {
		return isReadable();
	}
}
