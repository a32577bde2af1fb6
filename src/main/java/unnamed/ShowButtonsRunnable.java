/*
 * Makes a row's pause and cancel buttons visible on the UI thread when its download starts.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.lannovio.R;

final class ShowButtonsRunnable implements Runnable {
	
	private View view;

	ShowButtonsRunnable(DownloadListAdapter adapter, View view) {
		this.view = view;
	}
	
	public final void run() {
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button pause = (Button) view.findViewById(R.id.btn_pause);
        pause.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.VISIBLE);
	}    
}
