/*
 * Runs when the user confirms a book delete raised from BookMenuListener. It deletes the owner's
 * epubFile and then its epubsFile. Only when both are gone does it remove the book's record
 * through the activity's data manager and start a GridLoadBooksTask to rebuild the grid. All state
 * comes from the owner's fields, so the owner must hold the book and both files before this
 * listener is built.
 */
package unnamed;

import android.content.DialogInterface;

final class BookDeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    private BookMenuListener owner;

    BookDeleteConfirmListener(BookMenuListener owner)
    {
        this.owner = owner;
    }

    /**
     * The which argument is never read, so any button wired to this listener runs the delete.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        // Retry until the files are really gone. A file that cannot be deleted keeps the book,
        // record and file alike.
        while(owner.epubFile.exists()) {
            if(!owner.epubFile.delete())
                return;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        while(owner.epubsFile.exists()) {
            if(!owner.epubsFile.delete())
                return;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The record is removed only after both loops have ended with neither file present.
        owner.host.activity.dataManager.deleteBook(owner.book.getId());
        (new GridLoadBooksTask(owner.host.activity)).execute(new String[0]);
    }

}
