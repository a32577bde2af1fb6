/*
 * Handles the cancel button of the running download. It cancels the download through
 * DownloadService's downloader, hides the progress bar and both buttons, deletes the book record
 * through the adapter's DataManager, then starts a DeleteButtonWaitThread with this listener. If
 * deleteBook fails, the error is printed and the wait thread still starts.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lannovio.store.model.Book;

import java.io.File;

final class DeleteButtonListener implements View.OnClickListener {
	
	final DownloadListAdapter adapter;
	private ProgressBar progress;
	private Button cancel;
	private Button pause;
	private Book book;
	final File file;

	DeleteButtonListener(DownloadListAdapter adapter, ProgressBar progress, Button pause, Button cancel, Book book, File file) {
		this.adapter = adapter;
		this.progress = progress;
		this.cancel = cancel;
		this.pause = pause;
		this.book = book; 
		this.file = file;
	}
	
	public final void onClick(View v) {
		DownloadService.getDownloader().cancelDownload();
    	progress.setVisibility(View.INVISIBLE);
    	cancel.setVisibility(View.INVISIBLE);
    	pause.setVisibility(View.INVISIBLE);
        try {
        	adapter.dataManager.deleteBook(book.getId());        
        } catch (Exception e) {
        	e.printStackTrace();
        }
        new DeleteButtonWaitThread(this).start();
	}    
}
