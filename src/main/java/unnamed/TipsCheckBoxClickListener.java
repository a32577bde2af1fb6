package unnamed;

import android.view.View;
import android.widget.CheckBox;

import org.geometerplus.android.fbreader.tips.TipsActivity;

/**
 * Passes the inverse of the checkbox state to ShowTipsOption, then closes the activity.
 */
public final class TipsCheckBoxClickListener implements View.OnClickListener {

	private TipsActivity activity;
	private CheckBox checkBox;
	
	public TipsCheckBoxClickListener(final TipsActivity activity, final CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}
	
	@Override
	public void onClick(final View v) {
		// The box is read at click time, not at construction.
		TipsActivity.getTipsManager(activity).ShowTipsOption.setValue(!checkBox.isChecked());
		activity.finish();
	}
}
