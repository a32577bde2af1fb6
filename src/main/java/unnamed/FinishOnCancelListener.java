/*
 * Finishes the activity when the required-update dialog is cancelled, such as with the back key.
 */
package unnamed;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    private BannerResultRunnable owner;

    FinishOnCancelListener(BannerResultRunnable owner) {
        this.owner = owner;
    }

    public final void onCancel(DialogInterface dialog) {
        owner.loader.activity.finish();
    }
}
