/*
 * Stand-in for a catalog entry (NetworkItem) of the reader host's network library catalog tree
 * (org.geometerplus.fbreader.network, FBReader), which no registry serves.
 */
package unnamed;

public abstract class CatalogEntry {
}
