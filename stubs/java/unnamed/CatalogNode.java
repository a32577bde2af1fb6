/*
 * Stand-in for a node of the reader host's network library catalog tree
 * (org.geometerplus.fbreader.network, FBReader), which no registry serves.
 * A node joins its parent's children at the given position (-1: at the end) when it is made.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CatalogNode {

	private final CatalogNode parent;
	private final List<CatalogNode> children = new ArrayList<CatalogNode>();

	public CatalogNode(CatalogNode parent, int position) {
		this.parent = parent;
		if (parent != null)
			parent.children.add(position == -1 ? parent.children.size() : position, this);
	}

	public List<CatalogNode> getChildren() {
		return children;
	}

	public void removeSelf() {
		if (parent != null)
			parent.children.remove(this);
	}
}
