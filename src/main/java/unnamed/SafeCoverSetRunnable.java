package unnamed;

import android.net.Uri;

/**
 * Sets the cover from its file once the file exists and the view is present. An OutOfMemoryError
 * while decoding leaves the current image in place.
 */
final class SafeCoverSetRunnable implements Runnable {
    private CoverTask holder;
    SafeCoverSetRunnable(CoverTask holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        if (holder.coverFile.file.exists() && holder.coverFile.imageView != null) {
            try {
                holder.coverFile.imageView.setImageURI(Uri.parse(holder.coverFile.file.toString()));
            } catch (OutOfMemoryError e) {
            }
        }
    }
}
