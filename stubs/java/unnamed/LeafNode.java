/*
 * Stand-in for the leaf node of the reader host's network library catalog tree
 * (org.geometerplus.fbreader.network, FBReader), which no registry serves: the node of a catalog entry
 * that is neither a catalog nor a book.
 */
package unnamed;

public class LeafNode extends CatalogNode {

	public LeafNode(NetworkCatalog parent, CatalogLeaf leaf) {
		super(parent, -1);
	}
}
