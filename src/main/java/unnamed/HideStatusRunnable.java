/*
 * Posted to the UI thread when a LoadMoreThread ends: stops and hides the grid_status spinner in
 * the adapter's view, then notifies the adapter so new covers show.
 */
package unnamed;

import android.widget.ImageView;

import com.lannovio.R;

final class HideStatusRunnable implements Runnable {
    private LoadMoreThread loader;

    HideStatusRunnable(LoadMoreThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        ImageView spinner = (ImageView) loader.adapter.view.findViewById(R.id.grid_status);
        spinner.clearAnimation();
        spinner.setVisibility(ImageView.INVISIBLE);

        loader.adapter.notifyDataSetChanged();
    }
}
