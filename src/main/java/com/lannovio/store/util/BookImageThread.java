/*
 * Downloads one cover image for a book id and suffix from the host's coverImages path into a local
 * file, then shows it in the ImageView on the UI thread. There are two entry points with the same
 * download: the runnable field, which retries inside the same thread, and run, which retries by
 * starting a new BookImageThread. Before each retry, the code switches servers through
 * GeneralCommunication.
 */
package com.lannovio.store.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lannovio.Constants;
import com.lannovio.communication.GeneralCommunication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BookImageThread extends Thread {
    /**
     * Both the runnable and run copy the download through this single 4 KB buffer.
     */
    byte[] buffer = new byte[4096];
    Long bookId;
    String suffix;
    int tries;
    public File file;
    public ImageView view;
    Activity activity;
    public static final int MAX_TRIES = 3;
    public Runnable runnable;

    public BookImageThread(Long bId, String sfx, int t, File f, ImageView v, Activity act) {
        bookId = bId;
        suffix = sfx;
        tries = t;
        file = f;
        view = v;
        activity = act;

        runnable = new Runnable () {
            public void run() {
                try {
                    URL url = new URL(Constants.HOST + "/coverImages/" + bookId + suffix + ".jpg");
                    URLConnection urlConnection = url.openConnection();

                    InputStream in = urlConnection.getInputStream();
                    // false means any earlier content of the file is overwritten, not appended.
                    FileOutputStream out = new FileOutputStream(file, false);
                    int len;
                    while ((len = in.read(buffer)) > 0)
                        out.write(buffer, 0, len);

                    in.close();
                    out.close();

                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // A cover fetched only to fill the cache has no view to show it in.
                            if (file.exists() && view != null) {
                                try {
                                    view.setImageURI(Uri.parse(file.toString()));
                                } catch (OutOfMemoryError ignored) {}
                            }
                        }
                    });
                } catch (Exception e) {
                    // Starting from tries 0, failures retry at tries 1, 2, 3 and 4, and a failure
                    // at 4 stops, so there are at most five attempts. Each retry calls run
                    // recursively on the same thread.
                    if (tries <= MAX_TRIES) {
                        GeneralCommunication.switchServers();
                        tries ++;
                        runnable.run();
                    }
                }
            }
        };
    }

    public void run() {
        try {
            URL url = new URL(Constants.HOST + "/coverImages/" + bookId + suffix + ".jpg");
            URLConnection urlConnection = url.openConnection();

            InputStream in = urlConnection.getInputStream();
            FileOutputStream out = new FileOutputStream(file, false);
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (file.exists())
                        view.setImageURI(Uri.parse(file.toString()));
                }
            });
        } catch (Exception e) {
            // This path hands each retry to a new thread with tries + 1, under the same limit of
            // five attempts.
            if (tries <= MAX_TRIES) {
                GeneralCommunication.switchServers();
                new BookImageThread(bookId, suffix, tries + 1, file, view, activity).start();
            }
        }
    }
}
