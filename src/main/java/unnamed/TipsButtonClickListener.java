package unnamed;

import android.view.View;
import android.widget.Button;

import org.geometerplus.android.fbreader.tips.TipsActivity;

/**
 * Forwards the button given at construction, not the clicked view v, to TipsActivity.onButtonClick.
 */
public final class TipsButtonClickListener implements View.OnClickListener {

	private TipsActivity activity;
	private Button button;
	
	public TipsButtonClickListener(final TipsActivity activity, final Button button) {
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public void onClick(final View v) {
		TipsActivity.onButtonClick(activity, button);
	}
}
