/*
 * Opens a downloaded .epubs book. A click records a hit, derives a key with StoreUtils.md5Key from
 * the book id and the string StoreUtils.getAndroidId returns, and starts the reader with the path
 * as "BookPath" and the key as "BookAES".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lannovio.store.model.Book;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.geometerplus.android.fbreader.FBReader;

final class OpenEncryptedBookClickListener implements View.OnClickListener {
	
	private DownloadListAdapter adapter;
	private Book book;
	private File file;

	OpenEncryptedBookClickListener(DownloadListAdapter adapter, Book book, File file) {
		this.adapter = adapter;
		this.book = book;
		this.file = file;
	}
	
	public final void onClick(View v) {
		adapter.dataManager.hitBook(book.getId());
        byte[] aesKey = null;
        Long bookId = book.getId();            		
		String pin = StoreUtils.getAndroidId(adapter.context);
		try {
			// If either exception is thrown, the key stays null and the reader still starts, with
			// a null "BookAES" extra.
			aesKey = StoreUtils.md5Key(bookId, pin);
		} catch (UnsupportedEncodingException e) {
            e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
		}
        adapter.context.startActivity(
                new Intent(adapter.context.getApplicationContext(), FBReader.class)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("BookPath", file.getPath())
                .putExtra("BookAES", aesKey)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
           );
	}    
}
