/*
 * Stand-in for the reader host's catalog sign-in manager (FBReader), which no registry serves. It
 * accepts the one password it was made with.
 */
package unnamed;

import org.geometerplus.zlibrary.core.network.ZLNetworkException;

public class NetworkManager {

	private final String password;
	public String user;
	public boolean loginCompleted;

	public NetworkManager(String password) {
		this.password = password;
	}

	public void login(String user, String password) throws ZLNetworkException {
		if (!this.password.equals(password))
			throw new ZLNetworkException("Wrong user name or password");
		this.user = user;
	}

	public boolean isAuthorised() {
		return user != null;
	}

	public void completeLogin() {
		loginCompleted = true;
	}

	public boolean canLogout(boolean force) {
		return user != null;
	}

	public void logout() {
		user = null;
		loginCompleted = false;
	}
}
