/*
 * Stand-in for the reader host's network catalog item (FBReader), which no registry serves.
 * reloadInfo(quietly, force) loads its description (it fails with error, when set).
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

	public void reloadInfo(boolean quietly, boolean force) throws ZLNetworkException {
		if (error != null)
			throw new ZLNetworkException(error);
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}
}
