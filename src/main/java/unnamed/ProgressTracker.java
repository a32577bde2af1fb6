/*
 * Keeps a reference to one BookActivity and has no methods of its own.
 */
package unnamed;

import com.lannovio.store.BookActivity;

/**
 * Held by BookActivity beside its purchase listener; nothing calls it.
 */
public final class ProgressTracker {

    private BookActivity activity;

    public ProgressTracker(BookActivity activity) {
        this.activity = activity;
    }
}
