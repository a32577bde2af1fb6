/*
 * Stand-in for the reader host's library object (org.geometerplus.zlibrary.core.library.ZLibrary,
 * FBReader), which no registry serves. It holds the Persian rendering mode and the stored options the
 * reader's commands set; the obfuscated callers name the mode c, the Persian rendering option a and
 * the orientation option b.
 */
package org.geometerplus.zlibrary.core.library;

import org.geometerplus.zlibrary.core.options.ZLOption;

import unnamed.FarsiRender;

public class ZLibrary {

	public enum PersianRenderingMode {
		Standard,
		Separate
	}

	private static final ZLibrary instance = new ZLibrary();

	public static PersianRenderingMode persianRenderingMode;
	public static FarsiRender c;

	public final ZLOption<String> PersianRenderingOption = new ZLOption<String>(null);
	public final ZLOption<String> a = PersianRenderingOption;
	public final ZLOption<String> b = new ZLOption<String>(null);

	public static ZLibrary Instance() {
		return instance;
	}
}
