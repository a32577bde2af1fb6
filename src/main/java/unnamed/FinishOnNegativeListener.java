/*
 * Finishes the activity when the cancel button of the required-update dialog is pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class FinishOnNegativeListener implements DialogInterface.OnClickListener {
    private BannerResultRunnable owner;

    FinishOnNegativeListener(BannerResultRunnable owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        owner.loader.activity.finish();
    }
}
