/*
 * Cancels the running download and deletes the book's record, then hands the file to
 * DeleteDownloadWaitThread, which removes it and broadcasts.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.lannovio.store.BookActivity;

import java.io.File;

public final class DeleteDownloadClickListener implements View.OnClickListener  {
    final BookActivity activity;

    private Button button;
    final File file;

    public DeleteDownloadClickListener(BookActivity a, Button b, File f) {
        this.activity = a;
        this.button = b;
        this.file = f;
    }

    @Override
    public final void onClick(View v) {
        // The button is disabled first, so the delete cannot be triggered again while it runs.
        this.button.setEnabled(false);
        DownloadService.getDownloader().cancel();

        try {
            this.activity.dataManager.deleteBook(BookActivity.getBook(this.activity).getId());
        }
        catch(Exception e) {
            // Errors from removing the record are only printed, and the file is deleted
            // regardless.
            e.printStackTrace();
        }

        new DeleteDownloadWaitThread(this).start();
    }
}
