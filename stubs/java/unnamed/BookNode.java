/*
 * Stand-in for the book node (NetworkBookTree) of the reader host's network library catalog tree
 * (org.geometerplus.fbreader.network, FBReader), which no registry serves.
 */
package unnamed;

public class BookNode extends CatalogNode {

	public final NetworkBookItem book;

	public BookNode(NetworkCatalog parent, NetworkBookItem book, int position, boolean showAuthors) {
		super(parent, position);
		this.book = book;
	}

	public BookNode(AuthorNode parent, NetworkBookItem book, boolean showAuthors) {
		super(parent, -1);
		this.book = book;
	}

	public BookNode(SeriesNode parent, NetworkBookItem book, boolean showAuthors) {
		super(parent, -1);
		this.book = book;
	}
}
