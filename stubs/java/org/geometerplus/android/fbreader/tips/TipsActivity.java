/*
 * Stand-in for the reader host's tips screen (org.geometerplus.android.fbreader.tips.TipsActivity,
 * FBReader), which no registry serves. Its handlers reach its tips manager through the accessor
 * getTipsManager(activity): the options whether tips were offered and whether to show tips, and
 * startShowingTips(). onButtonClick(activity, button) takes a press of one of its buttons.
 */
package org.geometerplus.android.fbreader.tips;

import android.app.Activity;
import android.widget.Button;

import org.geometerplus.zlibrary.core.options.ZLOption;

public class TipsActivity extends Activity {

	private final TipsManager manager = new TipsManager();
	public Button pressed;

	public static TipsManager getTipsManager(TipsActivity activity) {
		return activity.manager;
	}

	public static void onButtonClick(TipsActivity activity, Button button) {
		activity.pressed = button;
	}

	public static final class TipsManager {

		public final ZLOption<Boolean> TipsWereSuggestedOption = new ZLOption<Boolean>(false);
		public final ZLOption<Boolean> ShowTipsOption = new ZLOption<Boolean>(false);
		public boolean started;

		public void startShowingTips() {
			started = true;
		}
	}
}
