/*
 * Toggles the running download by the button's own label. If the label reads the pause string, the
 * downloader is paused and the label becomes resume; otherwise the download resumes and the label
 * returns to pause. The label is the only record of that state here.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.lannovio.R;

final class PauseButtonListener implements View.OnClickListener {
	
	private DownloadListAdapter adapter;
	private Button pause;

	PauseButtonListener(DownloadListAdapter adapter, Button pause) {
		this.adapter = adapter;
		this.pause = pause;
	}
	
	public final void onClick(View v) {
		if ( pause.getText().equals(adapter.context.getResources().getString(R.string.pause)) ) {
            DownloadService.getDownloader().pauseDownload();
			pause.setText(R.string.resume);
		} else {
			DownloadService.getDownloader().resumeDownload();	
			pause.setText(R.string.pause);
		}		
	}
}
