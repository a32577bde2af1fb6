/*
 * Static fields sharing the current activity and a session key across classes.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHolder {

    public static Activity currentActivity = null;

    public static String sessionKey = "";
}
