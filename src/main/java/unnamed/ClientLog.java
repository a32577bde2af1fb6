/*
 * Writes every message at warning level under one fixed tag, so the messages can be filtered
 * together.
 */
package unnamed;

import android.util.Log;

/**
 * Log of the client utilities.
 */
public final class ClientLog {

    public static void log(String message) {
        Log.w("Adad Client", message);
    }
}
