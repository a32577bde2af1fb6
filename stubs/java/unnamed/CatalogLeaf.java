/*
 * Stand-in for a catalog entry that is neither a catalog nor a book, in the reader host's network
 * library catalog tree (org.geometerplus.fbreader.network, FBReader), which no registry serves.
 */
package unnamed;

public class CatalogLeaf extends CatalogEntry {
}
