/*
 * Stand-in for the reader host's bookmark helper (FBReader), which no registry serves. It keeps the
 * bookmarks added in memory.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;

public final class BookmarkHelper {

	public static final List<Bookmark> bookmarks = new ArrayList<Bookmark>();

	public static void addBookmark(FBReader reader, String text, boolean flag, int start, int end) {
		bookmarks.add(new Bookmark(text, flag, start, end));
	}

	public static final class Bookmark {

		public final String text;
		public final boolean flag;
		public final int start;
		public final int end;

		Bookmark(String text, boolean flag, int start, int end) {
			this.text = text;
			this.flag = flag;
			this.start = start;
			this.end = end;
		}
	}
}
