/*
 * When OK is pressed on the required-update dialog, opens the download page with a view intent and
 * then finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenDownloadPageListener implements DialogInterface.OnClickListener {

    OpenDownloadPageListener(BannerResultRunnable owner) {
        this.owner = owner;
    }
    private BannerResultRunnable owner;
    public final void onClick(DialogInterface dialog, int which) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/store.apk"));
        this.owner.loader.activity.startActivity(intent);
        this.owner.loader.activity.finish();
    }
}
