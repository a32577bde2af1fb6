/*
 * Forwards a tap on the register button to the registration screen's register method.
 */
package unnamed;

import android.view.View;

import com.lannovio.store.RegisterActivity;

public final class RegisterClickListener implements View.OnClickListener {
	private RegisterActivity activity;

	public RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.register();
	}
}
