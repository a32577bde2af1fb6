/*
 * Runs on the UI thread after FeedbackSendThread. It shows a sent or failed toast according to the
 * boolean result, then dismisses the progress dialog that was passed to that thread.
 */
package unnamed;

import android.widget.Toast;

import com.lannovio.R;

final class FeedbackResultRunnable implements Runnable {
    private FeedbackSendThread task;
	private boolean success;

	FeedbackResultRunnable(FeedbackSendThread t, boolean r) {
		this.task = t;
		this.success = r;
	}

	@Override
	public final void run() {
	    if(success)
	        Toast.makeText(this.task.activity, R.string.feedback_ok, Toast.LENGTH_LONG).show();
	    else
	        Toast.makeText(this.task.activity, R.string.feedback_failed, Toast.LENGTH_LONG).show();

	    this.task.progressDialog.dismiss();
	}
}
