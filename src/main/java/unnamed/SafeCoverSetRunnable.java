/*
 * Sets the holder's image view from its file, parsed as a URI, only when the file exists and the
 * view is present. An OutOfMemoryError from setImageURI is caught, and the view keeps its previous
 * image.
 */
package unnamed;

import android.net.Uri;

import com.lannovio.store.util.BookImageThread;

final class SafeCoverSetRunnable implements Runnable {
    private BookImageThread holder;
    SafeCoverSetRunnable(BookImageThread holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        if (holder.file.exists() && holder.view != null) {
            try {
                holder.view.setImageURI(Uri.parse(holder.file.toString()));
            } catch (OutOfMemoryError e) {
            }
        }
    }
}
