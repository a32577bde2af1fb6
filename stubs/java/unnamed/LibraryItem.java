/*
 * Stand-in for the reader host's library tree node (FBTree under another name, FBReader), which
 * no registry serves: a titled item with an optional cover image, its children, its info (the
 * reference to its parent shelf and, for special shelves, their kind) and the count of times its action
 * ran.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class LibraryItem {

	private final String title;
	private final List<LibraryItem> children = new ArrayList<LibraryItem>();
	private final Info info = new Info();
	public Bitmap image;
	public int actions;

	public LibraryItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public Bitmap getImage() {
		return image;
	}

	public List<LibraryItem> getChildren() {
		return children;
	}

	public Info getInfo() {
		return info;
	}

	public void performAction() {
		actions++;
	}

	public static final class Info {

		public BookReference reference;
		public String kind;
	}
}
