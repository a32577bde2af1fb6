/*
 * Records a hit for the book, then opens the book file in FBReader. For a payable book it derives
 * a key with StoreUtils.md5Key and passes it as the "BookAES" extra, along with the path and the
 * language.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lannovio.store.BookActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.geometerplus.android.fbreader.FBReader;

public final class ReadBookClickListener implements View.OnClickListener {
    private BookActivity activity;
    private File file;

    public ReadBookClickListener(BookActivity a, File f) {
        this.activity = a;
        this.file = f;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dataManager.hitBook(BookActivity.getBook(this.activity).getId());

        // The key stays null for free books, or when md5Key throws either caught exception; the
        // reader is then started with a null "BookAES" extra.
        byte[] key = null;

        if(BookActivity.isPayable(this.activity)) {
            Long bookId = BookActivity.getBook(this.activity).getId();
            String user = StoreUtils.getAndroidId(this.activity);

            try {
                // The key is computed from the book id and StoreUtils.getAndroidId.
                key = StoreUtils.md5Key(bookId, user);
            }
            catch(UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            catch(NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        // The intent is built with the application context but started from the activity.
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing reader instance in the
        // task.
        Intent intent = new Intent(this.activity.getApplicationContext(), FBReader.class)
            .setAction(Intent.ACTION_VIEW)
            .putExtra("BookPath", this.file.getPath())
            .putExtra("BookLanguage", BookActivity.getBook(this.activity).getLanguage())
            .putExtra("BookAES", key)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        this.activity.startActivity(intent);
    }
}
