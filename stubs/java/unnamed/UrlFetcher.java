/*
 * Stand-in for a network library's link (INetworkLink) of the reader host's network library catalog
 * tree (org.geometerplus.fbreader.network, FBReader), which no registry serves.
 * fetch(url, forDownload) gives the url to fetch (the host's rewriteUrl).
 */
package unnamed;

public interface UrlFetcher {

	String fetch(String url, boolean forDownload);
}
