/*
 * Stand-in for the reader host's localized resources (ZLResource under another obfuscated name,
 * FBReader), which no registry serves. It reads the texts of the ZLResource stand-in.
 */
package unnamed;

import org.geometerplus.zlibrary.core.resources.ZLResource;

public final class AppResource {

	private final ZLResource resource;

	private AppResource(ZLResource resource) {
		this.resource = resource;
	}

	public static AppResource getBundle(String key) {
		return new AppResource(ZLResource.resource(key));
	}

	public AppResource getString(String key) {
		return new AppResource(resource.getResource(key));
	}

	public String getValue() {
		return resource.getValue();
	}
}
