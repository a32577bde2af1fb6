/*
 * Opens TabActivity with the "current" extra set to the string "7", in the same format the other
 * tab listeners build from Constants positions.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lannovio.store.MainActivity;
import com.lannovio.store.TabActivity;

public final class StoreTabClickListener implements View.OnClickListener {
	private MainActivity activity;

	public StoreTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(this.activity, TabActivity.class);
		Bundle b = new Bundle();

		b.putString("current", Integer.toString(7));
		i.putExtras(b);
		this.activity.startActivity(i);
	}
}
