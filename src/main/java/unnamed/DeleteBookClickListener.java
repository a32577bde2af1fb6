/*
 * Removes the book's record through the data manager, then starts DeleteWaitThread to delete the
 * file and broadcast once it is gone. A failure in removing the record is only printed; file
 * deletion still proceeds.
 */
package unnamed;

import android.view.View;

import com.lannovio.store.BookActivity;

import java.io.File;

public final class DeleteBookClickListener implements View.OnClickListener {
    final BookActivity activity;

    final File file;

    public DeleteBookClickListener(BookActivity a, File f) {
        this.activity = a;
        this.file = f;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.dataManager.deleteBook(BookActivity.getBook(this.activity).getId());
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        new DeleteWaitThread(this).start();
    }
}
