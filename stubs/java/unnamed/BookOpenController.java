/*
 * Stand-in for the reader host's reader controller (FBReaderApp under another name, FBReader),
 * which no registry serves. It holds what the reader's commands set and read: the open book, the
 * menu target it was opened from, the colour profile, the background, the actions run and the popup
 * shown. It draws no pages, so the
 * relayout calls do nothing.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.fbreader.library.Book;
import org.geometerplus.zlibrary.core.options.ZLOption;

public class BookOpenController extends ReaderApplication {

	public final Model model = new Model();
	public final Model _state = new Model();
	public MenuTarget openedFrom;
	public final Profile profile = new Profile();
	public final List<String> actionsRun = new ArrayList<String>();
	public String activePopup;
	final Map<String, Popup> popups = new HashMap<String, Popup>();
	private final Background background = new Background();
	private final ViewHolder viewHolder = new ViewHolder();

	public Background getBackground() {
		return background;
	}

	public ViewHolder getViewHolder() {
		return viewHolder;
	}

	public void openBook(Book book, MenuTarget source) {
		model.Book = book;
		openedFrom = source;
	}

	public void reloadPage() {
	}

	public void repaintLayout() {
	}

	/** The host's "day" and "night" actions switch the colour profile. */
	public void runAction(String id, Object... params) {
		actionsRun.add(id);
		if ("day".equals(id))
			profile.name = "defaultLight";
		else if ("night".equals(id))
			profile.name = "defaultDark";
	}

	public void showPopup(String id) {
		activePopup = id;
		setPanelVisibility(id, View.VISIBLE);
	}

	public void hideActivePopup() {
		setPanelVisibility(activePopup, View.GONE);
		activePopup = null;
	}

	private void setPanelVisibility(String id, int visibility) {
		Popup popup = popups.get(id);
		if (popup != null && popup.panel != null)
			popup.panel.setVisibility(visibility);
	}

	public static final class Model {

		public Book Book;
	}

	public static final class Profile {

		String name = "defaultLight";

		public String getName() {
			return name;
		}
	}

	public static final class Background {

		public final ZLOption<String> wallpaper = new ZLOption<String>("");
		public final ZLOption<ColorValue> color = new ZLOption<ColorValue>(new ColorValue(255, 255, 255));
	}

	public static final class ViewHolder {

		public int repaints;

		public void refresh() {
		}

		public void invalidate() {
			repaints++;
		}
	}
}
