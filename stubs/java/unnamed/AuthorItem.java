/*
 * Stand-in for the reader host's author's shelf (AuthorTree under another name, FBReader), which no
 * registry serves.
 */
package unnamed;

public class AuthorItem extends BookItem {

	public AuthorItem(String title) {
		super(title);
	}
}
