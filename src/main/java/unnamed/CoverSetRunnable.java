package unnamed;

import android.net.Uri;

/**
 * Sets the cover from the file if it exists; there is no null view or out-of-memory guard here.
 */
final class CoverSetRunnable implements Runnable {
    private CoverFile holder;
    CoverSetRunnable(CoverFile holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        if (holder.file.exists()) {
            holder.imageView.setImageURI(Uri.parse(holder.file.toString()));
        }
    }
}
