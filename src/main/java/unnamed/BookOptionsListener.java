/*
 * Carries out the choice picked from a book's option list. Index 0 opens the book by id, 1 shows
 * book info for the local file only when it exists, and 2 asks for confirmation before deleting.
 * For a delete it passes this listener to DeleteConfirmListener, which reads its book and files.
 * Other indexes are ignored.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lannovio.R;
import com.lannovio.store.model.Book;

import java.io.File;

import org.geometerplus.android.fbreader.library.BookInfoActivity;

final class BookOptionsListener
implements DialogInterface.OnClickListener {
final Book book;
final File bookFile;
final ListBookLongClickListener host;
final File cacheFile;

BookOptionsListener(ListBookLongClickListener host, Book book, File bookFile, File cacheFile) {
this.host = host;
this.book = book;
this.bookFile = bookFile;
this.cacheFile = cacheFile;
}

public final void onClick(DialogInterface dialog, int which) {
switch (which) {
case 0:
this.host.task.activity.openBook(this.book.getId().longValue());
return;
case 1:
if (this.bookFile.exists()) {
this.host.task.activity.startActivity(new Intent(this.host.task.activity.getApplicationContext(), BookInfoActivity.class).putExtra("CurrentBookPath", this.bookFile.getPath()));
}
return;
case 2:
new AlertDialog.Builder(this.host.task.activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(this.book.getTitle()).setMessage(R.string.delete_confirm).setPositiveButton(R.string.yes, new DeleteConfirmListener(this)).setNegativeButton(R.string.no, null).show();
return;
}
}

	
}
