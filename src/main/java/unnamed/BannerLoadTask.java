/*
 * Loads the banner list in the background, then shows it in a looping cover flow or shows an
 * error. doInBackground fetches the banner response and passes each cover name to
 * StoreUtils.getBannerUri. onPostExecute picks BannerResultRunnable or ShowErrorRunnable. The
 * first of these calls showBanners and starts auto-scroll. The package-private fields are read by
 * those runnables and the click listener.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lannovio.R;
import com.lannovio.store.MainActivity;

import java.util.List;

import pl.polidea.coverflow.CoverFlow;

public final class BannerLoadTask extends AsyncTask {
    List banners;
    CoverFlow coverFlow;
    LoopingAdapter adapter;
    BannerResponse response;
    private boolean failed;
    MainActivity activity;
    ImageView statusImage;

    public BannerLoadTask(final MainActivity activity) {
        this.failed = false;
        this.activity = activity;
        this.statusImage = (ImageView) activity.findViewById(R.id.banner_status);
    }

    private Void loadBanners() {
        try {
            // With no network nothing is fetched and failed stays false, so the success path runs
            // with banners and response still null.
            if (StoreUtils.isNetworkAvailable(this.activity)) {
                final BannerResponse fetchBanners = ClientUtils.fetchBanners(1);
                this.response = fetchBanners;
                this.banners = fetchBanners.banners;
                for (final StoreItem storeItem : (List<StoreItem>) this.banners) {
                    StoreUtils.getBannerUri(storeItem.coverFile, this.activity);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Sets the flag onPostExecute reads to choose the error toast.
            this.failed = true;
        }
        return null;
    }

    protected final void showBanners(final List list) {
        this.coverFlow = (CoverFlow) this.activity.findViewById(R.id.banner_cover_flow);
        final int[] thumbnailDimensions = StoreUtils.getThumbnailDimensions(this.activity);
        this.coverFlow.setItemWidth(thumbnailDimensions[0]);
        this.coverFlow.setItemHeight(thumbnailDimensions[1]);
        this.adapter = new LoopingAdapter(new BannerImageAdapter(this.activity, list));
        this.coverFlow.setAdapter(this.adapter);
        // start near the middle of the looping range, on an index that maps to the first banner
        int i;
        // Counts down to the nearest multiple of the list size; with 3 banners that is 1073741823
        // itself, with 4 it is 1073741820. The list must be non-empty, since i % 0 throws
        // ArithmeticException.
        for (i = 1073741823; i % list.size() != 0; --i) {
        }
        this.coverFlow.setSelection(i);
        this.coverFlow.setCallbackDuringFling(true);
        this.coverFlow.setOnItemClickListener(new BannerClickListener(this, list));
    }

    public final void openMarket(String packageName) {
        // packageName is appended to the market URI without encoding.
        String s = "market://details?id=" + packageName;
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse(s));
            (this.activity).startActivity(intent);
            return;
        } catch (Exception e) {
            // A failure to start the activity, such as no handler for market URIs, is only
            // printed.
            e.printStackTrace();
            return;
        }
    }

    @Override
    protected final Object doInBackground(final Object... array) {
        return this.loadBanners();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        if (!this.failed) {
            // onPostExecute already runs on the UI thread, so runOnUiThread runs the chosen
            // runnable at once.
            this.activity.runOnUiThread(new BannerResultRunnable(this));
        } else {
            this.activity.runOnUiThread(new ShowErrorRunnable(this));
        }
    }

    @Override
    protected final void onPreExecute() {
    }
}
