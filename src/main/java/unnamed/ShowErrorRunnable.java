/*
 * Shows a long error toast on the UI thread after the banner load failed.
 */
package unnamed;

import android.widget.Toast;

import com.lannovio.R;

final class ShowErrorRunnable implements Runnable {
    private BannerLoadTask loader;

    ShowErrorRunnable(BannerLoadTask loader) {
        this.loader = loader;
    }

    public final void run() {
        Toast.makeText(this.loader.activity, R.string.error_occurred, Toast.LENGTH_LONG).show();
    }
}
