/*
 * Wraps an error toast in a Runnable so that LoadMoreThread can post it, taking the context from
 * the loader's adapter.
 */
package unnamed;

import android.widget.Toast;

import com.lannovio.R;

/**
 * Shows a long error toast on the UI thread when loading the next page of covers throws.
 */
final class LoadMoreErrorToastRunnable implements Runnable {
    private LoadMoreThread loader;

    LoadMoreErrorToastRunnable(LoadMoreThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.adapter.context, R.string.error_occurred, Toast.LENGTH_LONG).show();
    }
}
