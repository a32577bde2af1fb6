/*
 * Stand-in for the reader host's tag's shelf (TagTree under another name, FBReader), which no
 * registry serves.
 */
package unnamed;

public class TagItem extends BookItem {

	public TagItem(String title) {
		super(title);
	}
}
