/*
 * Stand-in for the back-ported Switch widget (de.ankri.views.Switch, android-switch-backport), which no
 * registry serves. The platform's android.widget.Switch does the work.
 */
package de.ankri.views;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {

	public Switch(Context context) {
		super(context);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
