/*
 * Stand-in for the reader host's localized resources (org.geometerplus.zlibrary.core.resources.ZLResource,
 * FBReader), which no registry serves. Only the English texts the project looks up.
 */
package org.geometerplus.zlibrary.core.resources;

import java.util.HashMap;
import java.util.Map;

public class ZLResource {

	private static final Map<String, String> VALUES = new HashMap<String, String>();

	static {
		VALUES.put("errorMessage/restartApplication", "Restart the application to apply this change.");
		VALUES.put("selection/quoteFrom", "Quote from %s");
		VALUES.put("cancelMenu/library", "Library");
		VALUES.put("cancelMenu/networkLibrary", "Network library");
		VALUES.put("cancelMenu/previousBook", "Previous book");
		VALUES.put("cancelMenu/returnTo", "Return to");
		VALUES.put("cancelMenu/close", "Close");
	}

	private final String path;

	private ZLResource(String path) {
		this.path = path;
	}

	public static ZLResource resource(String key) {
		return new ZLResource(key);
	}

	public ZLResource getResource(String key) {
		return new ZLResource(path + "/" + key);
	}

	public String getValue() {
		// A path missing from the table gives null here, unlike FBReader's ZLResource, which
		// returns a missing-resource placeholder.
		return VALUES.get(path);
	}
}
