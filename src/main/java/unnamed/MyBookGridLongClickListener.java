/*
 * Long-press handler for the my-books grid. For a stored book whose .epub or .epubs file exists,
 * it shows a menu to read the book, show its info or delete it, handled by BookMenuListener. A
 * stored book with neither file has its record removed and the grid reloaded.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.lannovio.R;
import com.lannovio.store.MyBookGridActivity;
import com.lannovio.store.model.Book;

import java.io.File;

public final class MyBookGridLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final MyBookGridActivity activity;

    public MyBookGridLongClickListener(MyBookGridActivity a) {
        this.activity = a;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View v,
            int position, long id) {
        // Id 1234 is skipped entirely, and the event is still consumed.
        if(id != 1234) {
            Book book = this.activity.dataManager.getBook(id);

            if(book != null) {
                // Each path is the download directory string with the id and extension appended
                // and no separator added here; for example, id 42 appends "42.epub" and
                // "42.epubs".
                File file = new File(BookDownloader.getDownloadDirectory() + id + ".epub");
                File epubsFile = new File(BookDownloader.getDownloadDirectory() + id + ".epubs");

                if(file.exists() || epubsFile.exists()) {
	                Resources r = this.activity.getResources();
	                String items[] = new String[3];

	                items[0] = r.getString(R.string.read_book);
	                items[1] = r.getString(R.string.show_book_info);
	                items[2] = r.getString(R.string.delete);

	                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

	                builder.setTitle(book.getTitle());
	                builder.setItems(items, new BookMenuListener(this, book, file, epubsFile));
	                builder.create().show();
                } else {
                    // With neither file on disk, the stored record is removed and GridLoadBooksTask
                    // is started with no arguments.
                    this.activity.dataManager.deleteBook(id);
                    new GridLoadBooksTask(this.activity).execute(new String[0]);
                }
            }
        }

        // Returning true consumes the long press in every case, so no normal item click follows
        // it.
        return true;
    }
}
