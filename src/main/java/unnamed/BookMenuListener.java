/*
 * Handles a choice from the three-item book menu shown on a long press in the grid. It holds the
 * book and its two files, which it gets from the long-click handler. Item 0 opens the book by id,
 * item 1 opens BookInfoActivity for the first file, and item 2 asks for confirmation. For item 2
 * it passes itself to BookDeleteConfirmListener, which reads these fields to do the delete.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lannovio.store.model.Book;

import java.io.File;

import org.geometerplus.android.fbreader.library.BookInfoActivity;

final class BookMenuListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * BookDeleteConfirmListener reaches the activity through host.activity, so this field must not
     * be null.
     */
    final MyBookGridLongClickListener host;
    final Book book;
    /**
     * BookDeleteConfirmListener deletes epubFile first and then epubsFile.
     */
    final File epubFile;
    final File epubsFile;

    BookMenuListener(MyBookGridLongClickListener host, Book book, File epubFile, File epubsFile)
    {
        this.host = host;
        this.book = book;
        this.epubFile = epubFile;
        this.epubsFile = epubsFile;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // which is the index of the tapped menu item, so these cases must follow the order of the
        // menu's items.
        switch (which)
        {
        case 0:
            host.activity.openBook(book.getId().longValue());
            break;

        case 1:
            // With no file on disk, the info choice does nothing. Otherwise the intent carries the
            // file's path under the CurrentBookPath key.
            if(epubFile.exists())
            {
                Intent intent = new Intent(host.activity.getApplicationContext(), BookInfoActivity.class);
                intent.putExtra("CurrentBookPath", epubFile.getPath());
                host.activity.startActivity(intent);
            }
            break;

        case 2:
			(new AlertDialog.Builder(
					host.activity))
					.setIcon(
							android.R.drawable.ic_dialog_alert)
					.setTitle(book.getTitle())
					.setMessage(
							com.lannovio.R.string.delete_confirm)
					.setPositiveButton(
							com.lannovio.R.string.yes,
							new BookDeleteConfirmListener(this))
					.setNegativeButton(
							com.lannovio.R.string.no,
							null).show();
            break;
        }

    }
}
