/*
 * Stand-in for the catalog node (NetworkCatalogTree) of the reader host's network library catalog tree
 * (org.geometerplus.fbreader.network, FBReader), which no registry serves.
 */
package unnamed;

public class NetworkCatalog extends CatalogNode {

	public final FilterItem item;

	public NetworkCatalog(NetworkCatalog parent, FilterItem item, int position) {
		super(parent, position);
		this.item = item;
	}
}
