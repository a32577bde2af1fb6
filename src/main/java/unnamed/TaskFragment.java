/*
 * A retained fragment that owns a background book scan across activity recreation. onCreate
 * retains the instance. onAttach checks that the host implements TaskCallbacks, stores the host,
 * builds a cover loader and starts the scan. onDestroy cancels the scan. The running flag keeps a
 * reattach from launching a second scan. fetchBook fetches one book through its own communication
 * object, built with "fa".
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.lannovio.communication.GeneralCommunication;
import com.lannovio.store.model.Book;

public class TaskFragment extends Fragment {

	private final static String TAG = TaskFragment.class.getSimpleName();

	/**
	 * Replaced on every attach with the current host activity.
	 */
	TaskCallbacks callbacks;

	private ScanBooksTask task;
	boolean running;
	CoverImageLoader coverLoader;
	private GeneralCommunication communication = new GeneralCommunication(GeneralCommunication.CURRENT_VERSION, "fa");

	public final Book fetchBook(long id) {
		// callbacks must already be set by onAttach, because the host activity doubles as the
		// Context used for the device id.
		return StoreUtils.convertBook(communication.getBook(id, StoreUtils.getAndroidId((Context) callbacks), 1));
	}

	public final void startTask() {
		if (!running) {
			task = new ScanBooksTask(this);
			// running becomes true only after execute returns, and onDestroy clears it again.
			task.execute();
			running = true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i(TAG, "onActivityCreated(Bundle)");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		Log.i(TAG, "onAttach(Activity)");
		super.onAttach(activity);
		// The attached activity must implement TaskCallbacks.
		if (!(activity instanceof TaskCallbacks)) {
			throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
		}
		callbacks = (TaskCallbacks) activity;
		coverLoader = new CoverImageLoader(activity, StoreUtils.getDensitySuffix(activity));
		startTask();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate(Bundle)");
		super.onCreate(savedInstanceState);
		// With the instance retained, the task and running flag survive recreation, so startTask
		// in the next onAttach does not start a duplicate scan.
		setRetainInstance(true);
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy()");
		super.onDestroy();
		if (running) {
			// cancel(false) lets a running doInBackground finish but marks the task cancelled, so
			// AsyncTask calls onCancelled instead of onPostExecute.
			task.cancel(false);
			task = null;
			running = false;
		}
	}

	@Override
	public void onPause() {
		Log.i(TAG, "onPause()");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume()");
		super.onResume();
	}

	@Override
	public void onStart() {
		Log.i(TAG, "onStart()");
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.i(TAG, "onStop()");
		super.onStop();
	}
}
