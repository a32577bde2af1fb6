package unnamed;

import android.util.Log;

/**
 * Log of the client utilities.
 */
public final class LoginHelper {

    public static void log(String message) {
        Log.w("Adad Client", message);
    }
}
