/*
 * Stand-in for the reader host's first-level shelf (FirstLevelTree under another name,
 * FBReader), which no registry serves.
 */
package unnamed;

public class SpecialShelfItem extends BookItem {

	public SpecialShelfItem(String title) {
		super(title);
	}
}
