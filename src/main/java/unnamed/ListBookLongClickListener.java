/*
 * Handles a long press on a row of the book list. It looks up the book by row id and checks the
 * download directory for that id's .epub and .epubs files. When both are missing, the record is
 * deleted and the list is rebuilt from the data manager. Otherwise it shows a menu to read, show
 * info or delete the book, and the choice goes to BookOptionsListener.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.lannovio.store.model.Book;

import java.io.File;

final class ListBookLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    /**
     * The listeners reach the activity through this task.
     */
    final ListLoadBooksTask task;

    ListBookLongClickListener(ListLoadBooksTask task)
    {
        this.task = task;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        // A row id of 1234 consumes the long press and does nothing else.
        if(id == 1234L)
            return true;
        Book book = task.activity.dataManager.getBook(id);
        // An id with no stored book is consumed without showing a menu.
        if(book == null)
            return true;
        // For id 42 the paths are 42.epub and 42.epubs under the download directory.
        File epubFile = new File((new StringBuilder()).append(BookDownloader.getDownloadDirectory()).append("/").append(id).append(".epub").toString());
        File epubsFile = new File((new StringBuilder()).append(BookDownloader.getDownloadDirectory()).append("/").append(id).append(".epubs").toString());
        // The book is kept while either file exists.
        if(!epubFile.exists() && !epubsFile.exists())
        {
            task.activity.dataManager.deleteBook(id);
            // A fresh cursor from fetchMyBooks is wrapped in a new adapter, so the deleted book no
            // longer appears. The adapter is stored on the activity for the other list listeners.
            task.activity.bookAdapter = new MyBooksCursorAdapter(task.activity, task.activity.dataManager.fetchMyBooks());
            task.activity.setListAdapter(task.activity.bookAdapter);
        } else
        {
            android.content.res.Resources resources = task.activity.getResources();
            // The order of these items sets the indexes that the options listener receives.
            CharSequence items[] = {
                resources.getString(com.lannovio.R.string.read_book), resources.getString(com.lannovio.R.string.show_book_info), resources.getString(com.lannovio.R.string.delete)
            };
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(task.activity);
            builder.setTitle(book.getTitle());
            // BookOptionsListener receives this listener, the book and both files.
            builder.setItems(items, new BookOptionsListener(this, book, epubFile, epubsFile));
            builder.create().show();
        }
        return true;
    }

}
