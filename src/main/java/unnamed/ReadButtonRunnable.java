/*
 * Switches a row to its finished state on the UI thread after onDownloadComplete. The cancel
 * button becomes a read button handled by ReadButtonClickListener, and the progress bar and pause
 * button are hidden. adapter and bookId are package-visible so that listener can read them.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lannovio.R;

final class ReadButtonRunnable implements Runnable {
	
	final DownloadListAdapter adapter;
	private View view;
	final long bookId;

	ReadButtonRunnable(DownloadListAdapter adapter, View view, long bookId) {
		this.adapter = adapter;
		this.view = view;
		this.bookId = bookId;
	}
	
	public final void run() {
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        cancel.setText(R.string.read_book);
        ProgressBar progress = (ProgressBar)view.findViewById(R.id.progress);
        progress.setVisibility(View.INVISIBLE);
        cancel.setOnClickListener(new ReadButtonClickListener(this));
        Button pause = (Button) view.findViewById(R.id.btn_pause);
        pause.setVisibility(View.INVISIBLE);
	}
}
