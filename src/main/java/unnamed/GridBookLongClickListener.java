/*
 * Handles a long press on a grid cell. It looks up the book by item id and checks the download
 * directory for that id's .epub and .epubs files. When neither file exists, the record is deleted
 * and a new grid adapter is installed. Otherwise it shows a menu to read, show info or delete the
 * book, and GridBookMenuListener handles the choice.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lannovio.store.model.Book;

import java.io.File;

final class GridBookLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    /**
     * GridBookMenuListener reads this task to reach the activity.
     */
    final GridLoadBooksTask task;

    GridBookLongClickListener(GridLoadBooksTask task)
    {
        this.task = task;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        // An item id of 1234 consumes the long press and does nothing else.
        if(id == 1234L)
            return true;
        Book book = task.activity.dataManager.getBook(id);
        // An id with no stored book is also consumed without showing a menu.
        if(book == null)
            return true;
        // Each path is the download directory, a slash, the id and an extension. For example, id
        // 42 gives 42.epub and 42.epubs in that directory.
        File epubFile = new File((new StringBuilder()).append(BookDownloader.getDownloadDirectory()).append("/").append(id).append(".epub").toString());
        File epubsFile = new File((new StringBuilder()).append(BookDownloader.getDownloadDirectory()).append("/").append(id).append(".epubs").toString());
        // The book is kept while either of its two files exists.
        if(!epubFile.exists() && !epubsFile.exists())
        {
            // The files are gone, so drop the book and rebuild the grid
            task.activity.dataManager.deleteBook(id);
            // A new adapter is built from the data manager, so the deleted book drops out. It is
            // also stored on the activity so that other code sees the same adapter.
            MyBooksGridAdapter bookAdapter = new MyBooksGridAdapter(task.activity, task.activity.dataManager);
        	task.activity.bookAdapter = bookAdapter;
            GridView gridView = (GridView)task.activity.findViewById(com.lannovio.R.id.mybook_grid);
            gridView.setAdapter(bookAdapter);
        } else
        {
            android.content.res.Resources resources = task.activity.getResources();
            // The array order gives the indexes 0, 1 and 2 that GridBookMenuListener switches on.
            CharSequence items[] = {
                resources.getString(com.lannovio.R.string.read_book), resources.getString(com.lannovio.R.string.show_book_info), resources.getString(com.lannovio.R.string.delete)
            };
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(task.activity);
            builder.setTitle(book.getTitle());
            builder.setItems(items, new GridBookMenuListener(this, book, epubFile, epubsFile));
            builder.create().show();
        }
        // Every branch returns true, so the long press is always reported as consumed.
        return true;
    }

}
