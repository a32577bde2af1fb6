/*
 * Runs on the UI thread after a banner load that did not fail. It hides the status image, shows
 * the banners and starts the auto-scroll thread. It then compares the installed version code with
 * the server's versions and may show an update dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.lannovio.R;

final class BannerResultRunnable implements Runnable {

    final BannerLoadTask loader;

    BannerResultRunnable(BannerLoadTask loader) {
        this.loader = loader;
    }

    public final void run() {
        this.loader.statusImage.clearAnimation();
        this.loader.statusImage.setVisibility(View.INVISIBLE);
        // banners stays null when no network was found, so nothing is shown and no auto-scroll
        // thread starts.
        if (this.loader.banners != null) {
            this.loader.showBanners(this.loader.banners);
            new AutoScrollThread(this).start();
        }
        try {
            int versionCode = this.loader.activity.getPackageManager().getPackageInfo(this.loader.activity.getPackageName(), 0).versionCode;
            // A null response or a non-numeric version string throws and is caught below, skipping
            // both dialogs; e.g. installed 5 with minVersion 7 shows the required-update dialog.
            if (versionCode < Integer.valueOf(this.loader.response.minVersion).intValue()) {
                // On the required dialog OK opens the download page, and both the cancel button
                // and cancelling the dialog finish the activity.
                new AlertDialog.Builder(this.loader.activity).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.new_version_title).setMessage(R.string.new_version_no_longer_content).setPositiveButton(this.loader.activity.getResources().getString(R.string.ok), new OpenDownloadPageListener(this)).setNegativeButton(this.loader.activity.getResources().getString(R.string.cancel), new FinishOnNegativeListener(this)).setOnCancelListener(new FinishOnCancelListener(this)).create().show();
            } else if (versionCode < Integer.valueOf(this.loader.response.latestVersion).intValue()) {
                // Between minVersion and latestVersion the update is optional, and cancel just
                // closes the dialog.
                new AlertDialog.Builder(this.loader.activity).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.new_version_title).setMessage(R.string.new_version_no_longer_content).setPositiveButton(this.loader.activity.getResources().getString(R.string.ok), new OptionalUpdateListener(this)).setNegativeButton(this.loader.activity.getResources().getString(R.string.cancel), null).create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
