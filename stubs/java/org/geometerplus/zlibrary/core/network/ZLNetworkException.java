/*
 * Stand-in for the reader host's network error (org.geometerplus.zlibrary.core.network.ZLNetworkException,
 * FBReader), which no registry serves.
 */
package org.geometerplus.zlibrary.core.network;

public class ZLNetworkException extends Exception {

	public ZLNetworkException(String message) {
		super(message);
	}
}
