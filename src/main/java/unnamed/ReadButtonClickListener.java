/*
 * Opens a finished book from a row that ReadButtonRunnable has changed. It looks for the book id's
 * .epub file first and starts the reader with its path. Failing that, it uses the .epubs file,
 * with a key from StoreUtils.md5Key built from the id and the string StoreUtils.getAndroidId
 * returns. If neither file exists, the click does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.geometerplus.android.fbreader.FBReader;

final class ReadButtonClickListener implements View.OnClickListener {
	
	private ReadButtonRunnable owner;

	ReadButtonClickListener(ReadButtonRunnable owner) {
		this.owner = owner;
	}
	
	public final void onClick(View v) {
        File file = new File(BookDownloader.getDownloadDirectory() + "/" + owner.bookId + ".epub");
        File afile = new File(BookDownloader.getDownloadDirectory() + "/" + owner.bookId + ".epubs");
        if ( file.exists() ) {
            owner.adapter.context.startActivity(
        	        new Intent(owner.adapter.context.getApplicationContext(), FBReader.class)
        	        .setAction(Intent.ACTION_VIEW)
        	        .putExtra("BookPath", file.getPath())
        	        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        	   );
        } else if ( afile.exists() ) {
            byte[] aesKey = null;
            String pin = StoreUtils.getAndroidId(owner.adapter.context);
			try {
				// On either exception the key stays null, and the reader still starts with a null
				// "BookAES" extra.
				aesKey = StoreUtils.md5Key(owner.bookId, pin);
			} catch (UnsupportedEncodingException e) {
                e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
			}
            owner.adapter.context.startActivity(
            		new Intent(owner.adapter.context.getApplicationContext(), FBReader.class)
					.setAction(Intent.ACTION_VIEW)
					.putExtra("BookPath", afile.getPath())
					.putExtra("BookAES", aesKey)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					);
        }		
	}
}
