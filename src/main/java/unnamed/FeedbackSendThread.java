/*
 * Sends user feedback from a background thread through GeneralCommunication. It sends the name,
 * the message, the device id from StoreUtils and the current session, then posts
 * FeedbackResultRunnable to report the result and close the progress dialog.
 */
package unnamed;

import android.app.ProgressDialog;

import com.lannovio.communication.GeneralCommunication;
import com.lannovio.store.MainActivity;

public final class FeedbackSendThread extends Thread {
    final MainActivity activity;
    private String nameValue;
    private String messageValue;
    final ProgressDialog progressDialog;

    public FeedbackSendThread(MainActivity a, String n, String m, ProgressDialog p) {
        this.activity = a;
        this.nameValue = n;
        this.messageValue = m;
        this.progressDialog = p;
    }

    @Override
    public final void run() {
        GeneralCommunication instance = new GeneralCommunication(GeneralCommunication.CURRENT_VERSION, this.activity.language);

        boolean result = false;

        // A null or empty name skips sending, so the result stays false and the failure toast is
        // shown.
        if((this.nameValue != null) && !"".equals(this.nameValue)) {
            result = instance.sendFeedBack(
                this.nameValue, this.messageValue,
                StoreUtils.getAndroidId(this.activity),
                this.activity.dataManager.currentSession(),
                1);
        }

        this.activity.runOnUiThread(new FeedbackResultRunnable(this, result));
    }
}
