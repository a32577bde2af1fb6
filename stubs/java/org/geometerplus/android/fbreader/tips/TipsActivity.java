/*
 * Stand-in for the reader host's tips screen (org.geometerplus.android.fbreader.tips.TipsActivity,
 * FBReader), which no registry serves. Its handlers reach its tips manager through the obfuscated
 * accessor a(activity): the options a (tips were offered) and b (show tips), and f() (start showing
 * tips). a(activity, button) takes a press of one of its buttons.
 */
package org.geometerplus.android.fbreader.tips;

import android.app.Activity;
import android.widget.Button;

public class TipsActivity extends Activity {

	private final TipsManager manager = new TipsManager();
	public Button pressed;

	public static TipsManager a(TipsActivity activity) {
		return activity.manager;
	}

	public static void a(TipsActivity activity, Button button) {
		activity.pressed = button;
	}

	public static final class TipsManager {

		public final Flag a = new Flag();
		public final Flag b = new Flag();
		public boolean started;

		public void f() {
			started = true;
		}
	}

	public static final class Flag {

		public boolean value;

		public void a(boolean value) {
			this.value = value;
		}
	}
}
