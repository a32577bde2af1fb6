/*
 * Sets a row's progress bar on the UI thread; the float is truncated, so 42.9 shows as 42.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.lannovio.R;

final class ProgressUpdater implements Runnable {
	
	private View view;
	private float progress;

	ProgressUpdater(DownloadListAdapter adapter, View view, float progress) {
		this.view = view;
		this.progress = progress;
	}
	
	public final void run() {
        ProgressBar pb = (ProgressBar)view.findViewById(R.id.progress);
        pb.setProgress((int)progress);
	}
}
