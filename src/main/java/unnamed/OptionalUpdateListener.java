/*
 * Click handler for an optional-update dialog. It opens a fixed download address with an
 * ACTION_VIEW intent and lets the system choose the app that handles it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the download link of an optional update; unlike OpenDownloadPageListener the activity
 * stays open.
 */
final class OptionalUpdateListener implements DialogInterface.OnClickListener {

    OptionalUpdateListener(BannerResultRunnable owner) {
        this.owner = owner;
    }
    private BannerResultRunnable owner;
    public final void onClick(DialogInterface dialog, int which) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/store.apk"));
        // The activity is reached through the owner's loader.
        this.owner.loader.activity.startActivity(intent);
    }
}
