/*
 * Queues the activity's book with DownloadService, registers the activity as a download listener
 * and disables the tapped button.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.lannovio.store.BookActivity;

public final class BookActionClickListener implements View.OnClickListener {
    private BookActivity activity;
    private Button button;

    public BookActionClickListener(BookActivity a, Button b) {
        this.activity = a;
        this.button = b;
    }

    @Override
    public final void onClick(View view) {
        DownloadService.enqueue(BookActivity.getBook(this.activity));
        DownloadService.addListener(this.activity);

        // A disabled button cannot fire again, so a second tap cannot enqueue the same book twice.
        this.button.setEnabled(false);
    }
}
