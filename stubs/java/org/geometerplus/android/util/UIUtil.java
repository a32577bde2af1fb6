/*
 * Stand-in for the reader host's UI helpers (org.geometerplus.android.util.UIUtil, FBReader), which no
 * registry serves. A message is shown as a toast.
 */
package org.geometerplus.android.util;

import android.app.Activity;
import android.widget.Toast;

public final class UIUtil {

	public static void showMessageText(Activity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
