/*
 * A broadcast receiver tied to one BookActivity that ignores the intent's contents and asks the
 * screen to redraw its buttons.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannovio.store.BookActivity;

/**
 * Refreshes BookActivity's buttons on com.lannovio.store.FILE_DOWNLOADED, sent when the download
 * queue empties and after a book file is deleted.
 */
public final class DownloadFinishedReceiver extends BroadcastReceiver {

    private BookActivity activity;

    public DownloadFinishedReceiver(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast received triggers the same refresh, whatever its action or extras.
        activity.updateButtons();
    }
}
