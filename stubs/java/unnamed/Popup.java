/*
 * Stand-in for the reader host's popup base (PopupPanel under another name, FBReader), which no
 * registry serves. A popup registers with its controller under its id, so the controller can show
 * and hide its panel.
 */
package unnamed;

import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public abstract class Popup {

	protected final BookOpenController controller;
	protected PopupPanel panel;

	protected Popup(BookOpenController controller) {
		this.controller = controller;
		controller.popups.put(getId(), this);
	}

	public BookOpenController getController() {
		return controller;
	}

	protected void refresh() {
	}

	public abstract void show(FBReader reader, RelativeLayout root);

	public abstract String getId();

	protected void clear() {
	}

	protected void onRemove() {
	}
}
