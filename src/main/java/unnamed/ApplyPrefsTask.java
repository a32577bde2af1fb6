/*
 * Wraps an editor so its blocking commit can run as a Runnable, e.g. on a background thread;
 * commit's boolean result is dropped.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Commits a preferences editor; run on its own thread where apply() is not available.
 */
final class ApplyPrefsTask implements Runnable {
    private final SharedPreferences.Editor editor;

    ApplyPrefsTask(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        editor.commit();
    }
}
