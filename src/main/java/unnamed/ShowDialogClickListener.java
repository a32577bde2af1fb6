/*
 * Button handler that asks the no-internet screen to show its managed dialog with id 0.
 */
package unnamed;

import android.view.View;

import com.lannovio.store.NoInternetActivity;

public final class ShowDialogClickListener implements View.OnClickListener {
	private NoInternetActivity activity;

	public ShowDialogClickListener(NoInternetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDialog(0);
	}
}
