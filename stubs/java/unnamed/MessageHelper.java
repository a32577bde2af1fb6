/*
 * Stand-in for the reader host's message helper (UIUtil under its obfuscated name, FBReader), which no
 * registry serves. A message is shown as a toast.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

public final class MessageHelper {

	public static void showMessage(Activity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
