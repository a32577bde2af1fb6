/*
 * Stand-in for the reader host's localized resources (ZLResource under its obfuscated name, FBReader),
 * which no registry serves. It reads the texts of the ZLResource stand-in.
 */
package unnamed;

import org.geometerplus.zlibrary.core.resources.ZLResource;

public final class ResourceBundle {

	private final ZLResource resource;

	private ResourceBundle(ZLResource resource) {
		this.resource = resource;
	}

	public static ResourceBundle getGroup(String key) {
		return new ResourceBundle(ZLResource.resource(key));
	}

	public ResourceBundle getString(String key) {
		return new ResourceBundle(resource.getResource(key));
	}

	public String getValue() {
		return resource.getValue();
	}
}
