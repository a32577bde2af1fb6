/*
 * Stand-in for the reader host's file class (org.geometerplus.zlibrary.core.filesystem.ZLFile, FBReader),
 * which no registry serves. Only the members the project calls: getPath() and, under its obfuscated
 * name h(), the extension.
 */
package org.geometerplus.zlibrary.core.filesystem;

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
}
