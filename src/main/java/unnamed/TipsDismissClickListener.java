package unnamed;

import android.view.View;

import org.geometerplus.android.fbreader.tips.TipsActivity;

/**
 * Dismiss button: sets TipsWereSuggestedOption to true and ShowTipsOption to false, starts no tips, then closes.
 */
public final class TipsDismissClickListener implements View.OnClickListener {

	private TipsActivity activity;
	
	public TipsDismissClickListener(final TipsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		TipsActivity.getTipsManager(activity).TipsWereSuggestedOption.setValue(true);
		TipsActivity.getTipsManager(activity).ShowTipsOption.setValue(false);
		activity.finish();
	}
}
