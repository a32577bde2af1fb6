/*
 * Stand-in for the reader host's library object (org.geometerplus.zlibrary.core.library.ZLibrary,
 * FBReader), which no registry serves. It holds the Persian rendering mode and the stored options the
 * reader's commands set: the Persian rendering option and the orientation option.
 */
package org.geometerplus.zlibrary.core.library;

import org.geometerplus.zlibrary.core.options.ZLOption;

public class ZLibrary {

	public enum PersianRenderingMode {
		Standard,
		Separate
	}

	private static final ZLibrary instance = new ZLibrary();

	public static PersianRenderingMode persianRenderingMode;

	public final ZLOption<String> PersianRenderingOption = new ZLOption<String>(null);
	public final ZLOption<String> OrientationOption = new ZLOption<String>(null);

	public static ZLibrary Instance() {
		return instance;
	}
}
