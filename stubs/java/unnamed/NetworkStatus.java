/*
 * Stand-in for the reader host's network library state (FBReader), which no registry serves. It counts
 * the times its listeners were told to update.
 */
package unnamed;

public final class NetworkStatus {

	private static final NetworkStatus instance = new NetworkStatus();

	public boolean needsUpdate;
	public int notifications;

	public static NetworkStatus getInstance() {
		return instance;
	}

	public void notifyListeners() {
		notifications++;
	}
}
