/*
 * Button handler on the no-internet screen that starts the FBReader reading screen with a plain
 * intent, carrying no book or extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lannovio.store.NoInternetActivity;

import org.geometerplus.android.fbreader.FBReader;

public final class OpenReaderClickListener implements View.OnClickListener {
	private NoInternetActivity activity;

	public OpenReaderClickListener(NoInternetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, FBReader.class));

	}
}
