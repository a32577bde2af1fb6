/*
 * Stand-in for the sliding Panel widget (org.panel.Panel), which no registry serves.
 * A LinearLayout that opens and closes without animation. Its first child is the handle: it stays
 * shown, and a tap on it opens or closes the panel. The other children are the content, shown only
 * while the panel is open. It starts closed.
 */
package org.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class Panel extends LinearLayout {

	private boolean open;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			getChildAt(0).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setOpen(!open, true);
				}
			});
		}
		setOpen(false, false);
	}

	public boolean isOpen() {
		return open;
	}

	/** The animate flag is not used. */
	public void setOpen(boolean open, boolean animate) {
		this.open = open;
		for (int i = 1; i < getChildCount(); i++)
			getChildAt(i).setVisibility(open ? VISIBLE : GONE);
	}
}
