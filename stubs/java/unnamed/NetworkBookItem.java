/*
 * Stand-in for the book entry (NetworkBookItem) of the reader host's network library catalog tree
 * (org.geometerplus.fbreader.network, FBReader), which no registry serves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class NetworkBookItem extends CatalogEntry {

	public List<AuthorRef> authors = new ArrayList<AuthorRef>();
	public String series;
}
