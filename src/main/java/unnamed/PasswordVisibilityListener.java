/*
 * Toggles masking of the registration form's password field each time the checkbox changes. The
 * decision uses the field's current transformation and ignores isChecked: no transformation means
 * the text is visible, so masking is applied; otherwise masking is removed.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.lannovio.store.RegisterActivity;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	private RegisterActivity activity;

	public PasswordVisibilityListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.passwordField.getTransformationMethod() == null) {
			activity.passwordField.setTransformationMethod(new PasswordTransformationMethod());
		} else {
			activity.passwordField.setTransformationMethod(null);
		}
	}
}
