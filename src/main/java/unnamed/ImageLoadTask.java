/*
 * Reloads a CoverGridAdapter in the background. It clears and refills the adapter, records whether
 * that threw, and afterwards posts either ImageHideRunnable or ImageErrorRunnable. The image view
 * and adapter fields are package-visible for those runnables.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.lannovio.store.MainActivity;

public final class ImageLoadTask extends AsyncTask {
    final MainActivity activity;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs those two calls in that
     * order.
     */
    private boolean failed = false;

    ImageView imageView;
    CoverGridAdapter adapter;

    public ImageLoadTask(MainActivity a, ImageView i, CoverGridAdapter b) {
        this.activity = a;
        this.imageView = i;
        this.adapter = b;
    }

    private Void loadImage() {
        try {
            this.adapter.clear();
            this.adapter.loadMore();
        }
        catch(Exception e) {
            e.printStackTrace();
            this.failed = true;
        }

        return null;
    }

    @Override
    protected final void onPreExecute() {
        return;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.loadImage();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // onPostExecute already runs on the UI thread, so runOnUiThread runs the posted runnable
        // right away.
        if(!this.failed)
            this.activity.runOnUiThread(new ImageHideRunnable(this));
        else
            this.activity.runOnUiThread(new ImageErrorRunnable(this));
    }
}
