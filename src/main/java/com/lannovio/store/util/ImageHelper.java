/*
 * Puts a book's cover into an ImageView, using the cached file when it exists and otherwise
 * queuing a BookImageThread runnable on a WorkerPool created with 10. If external storage is not
 * mounted writable, or the device is offline with no cached file, nothing is done.
 */
package com.lannovio.store.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

import unnamed.WorkerPool;

public class ImageHelper {

    Activity activity;
    WorkerPool workQueue;
    String suffix;

    public ImageHelper(Activity activity, String suffix) {
        this.activity = activity;
        this.suffix = suffix;
        workQueue = new WorkerPool(10);
    }

    public void setBookImage(final long bookId, final ImageView view) {

        String state = Environment.getExternalStorageState();
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        // Only a writable mount passes; read-only or unmounted storage skips both the cache and
        // the download.
        if(mExternalStorageAvailable && mExternalStorageWriteable) {

            // The file lives in the app's cache directory; for example, bookId 42 and suffix
            // "_small" give 42_small.jpg.
            final File file = new File(activity.getCacheDir(), bookId + suffix + ".jpg");
            if (file.exists()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            view.setImageURI(Uri.parse(file.toString()));
                        } catch (OutOfMemoryError ignored) {}
                    }
                });
            } else if (Utils.isOnline(activity))
                workQueue.execute(new BookImageThread(bookId, suffix, 0, file, view, activity).runnable);
        }
    }
}
