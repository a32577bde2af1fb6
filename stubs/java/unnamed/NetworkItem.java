/*
 * Stand-in for the reader host's network catalog item (FBReader), which no registry serves. Obfuscated
 * a(quietly, force) loads its description (it fails with error, when set), c() is its title and d()
 * its summary.
 */
package unnamed;

import org.geometerplus.zlibrary.core.network.ZLNetworkException;

public class NetworkItem {

	private final String title;
	private final String summary;
	public String error;

	public NetworkItem(String title, String summary) {
		this.title = title;
		this.summary = summary;
	}

	public void a(boolean quietly, boolean force) throws ZLNetworkException {
		if (error != null)
			throw new ZLNetworkException(error);
	}

	public String c() {
		return title;
	}

	public String d() {
		return summary;
	}
}
