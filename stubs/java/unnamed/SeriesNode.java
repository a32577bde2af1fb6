/*
 * Stand-in for the series node (NetworkSeriesTree) of the reader host's network library catalog tree
 * (org.geometerplus.fbreader.network, FBReader), which no registry serves.
 */
package unnamed;

public class SeriesNode extends CatalogNode {

	public final String series;

	/**
	 * showAuthors is dropped here; FBReader's NetworkSeriesTree keeps it to add the authors to its
	 * summary.
	 */
	public SeriesNode(NetworkCatalog parent, String series, int position, boolean showAuthors) {
		super(parent, position);
		this.series = series;
	}
}
