/*
 * Stand-in for the author node (NetworkAuthorTree) of the reader host's network library catalog tree
 * (org.geometerplus.fbreader.network, FBReader), which no registry serves.
 */
package unnamed;

public class AuthorNode extends CatalogNode {

	public final AuthorRef author;

	public AuthorNode(NetworkCatalog parent, AuthorRef author) {
		super(parent, -1);
		this.author = author;
	}
}
