/*
 * Handles a click on the download button after a purchase. It queues the activity's book with the
 * download service and registers the activity as a download listener. It then disables the button
 * so it cannot queue the book again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.lannovio.store.BookActivity;

final class DownloadClickListener implements View.OnClickListener {
    private Button button;
    private DownloadButtonRunnable wrapper;

    DownloadClickListener(DownloadButtonRunnable wrapper, Button button) {
        this.wrapper = wrapper;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        DownloadService.enqueue(BookActivity.getBook(wrapper.thread.activity));
        DownloadService.addListener(wrapper.thread.activity);
        button.setEnabled(false);
    }
}
