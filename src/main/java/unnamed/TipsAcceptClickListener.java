package unnamed;

import android.view.View;

import org.geometerplus.android.fbreader.tips.TipsActivity;

/**
 * Accept button: sets both tips options to true, starts showing tips, then closes the activity.
 */
public final class TipsAcceptClickListener implements View.OnClickListener {

	private TipsActivity activity;
	
	public TipsAcceptClickListener(final TipsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		TipsActivity.getTipsManager(activity).TipsWereSuggestedOption.setValue(true);
		TipsActivity.getTipsManager(activity).ShowTipsOption.setValue(true);
		TipsActivity.getTipsManager(activity).startShowingTips();
		activity.finish();
	}
}
