/*
 * Stand-in for the sliding Panel widget (org.panel.Panel), which no registry serves.
 * A LinearLayout that opens and closes without animation. Its first child is the handle: it stays
 * shown, and a tap on it opens or closes the panel. The other children are the content, shown only
 * while the panel is open. It starts closed. The project calls isOpen and setOpen under the
 * obfuscated names a() and a(boolean, boolean), and setOpen also as reload(boolean, boolean).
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
					a(!open, true);
				}
			});
		}
		a(false, false);
	}

	/** isOpen */
	public boolean a() {
		return open;
	}

	/** setOpen; the animate flag is not used. */
	public void a(boolean open, boolean animate) {
		this.open = open;
		for (int i = 1; i < getChildCount(); i++)
			getChildAt(i).setVisibility(open ? VISIBLE : GONE);
	}

	/** setOpen */
	public void reload(boolean open, boolean animate) {
		a(open, animate);
	}
}
