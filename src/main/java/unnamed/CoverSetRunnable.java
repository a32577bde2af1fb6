/*
 * Sets the holder's image view from the holder's file, parsed as a URI, only if that file exists;
 * otherwise nothing changes.
 */
package unnamed;

import android.net.Uri;

import com.lannovio.store.util.BookImageThread;

final class CoverSetRunnable implements Runnable {
    private BookImageThread holder;
    CoverSetRunnable(BookImageThread holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        if (holder.file.exists()) {
            holder.view.setImageURI(Uri.parse(holder.file.toString()));
        }
    }
}
