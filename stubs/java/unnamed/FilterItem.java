/*
 * Stand-in for the catalog entry that is itself a catalog (NetworkCatalogItem) of the reader host's
 * network library catalog tree (org.geometerplus.fbreader.network, FBReader), which no registry
 * serves.
 */
package unnamed;

public abstract class FilterItem extends CatalogEntry {

	public abstract TriState getVisibility();

	public abstract int getFlags();
}
