/*
 * Opens a downloaded plain book. A click records a hit for the book through the adapter's
 * DataManager, then starts the reader activity with the file path as "BookPath".
 * FLAG_ACTIVITY_CLEAR_TOP brings an existing reader in the task forward and clears the activities
 * above it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lannovio.store.model.Book;

import java.io.File;

import org.geometerplus.android.fbreader.FBReader;

final class OpenBookClickListener implements View.OnClickListener {
	
	private DownloadListAdapter adapter;
	private Book book;
	private File file;

	OpenBookClickListener(DownloadListAdapter adapter, Book book, File file) {
		this.adapter = adapter;
		this.book = book;
		this.file = file;
	}
	
	public final void onClick(View v) {
		adapter.dataManager.hitBook(book.getId());
        adapter.context.startActivity(
    	        new Intent(adapter.context.getApplicationContext(), FBReader.class)
    	        .setAction(Intent.ACTION_VIEW)
    	        .putExtra("BookPath", file.getPath())
    	        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    	   );
	}    
}
