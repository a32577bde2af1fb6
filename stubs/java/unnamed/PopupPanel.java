/*
 * Stand-in for the reader host's popup window (FBReader), which no registry serves: a panel that adds
 * itself to the reader's layout, at the bottom or floating in the middle.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class PopupPanel extends LinearLayout {

	private final FBReader reader;

	public PopupPanel(FBReader reader, RelativeLayout root, PopupPosition position, boolean dontHide) {
		super(reader);
		this.reader = reader;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				position == PopupPosition.Bottom ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(position == PopupPosition.Bottom ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_IN_PARENT);
		root.addView(this, params);
	}

	public FBReader getReader() {
		return reader;
	}
}
