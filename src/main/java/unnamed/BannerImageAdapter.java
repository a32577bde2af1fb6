/*
 * Supplies banner bitmaps to the cover flow, decoding each item's coverFile from the app cache
 * directory, and exposes the same item list to the click listener through getItems.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.List;

public final class BannerImageAdapter extends CoverFlowAdapter {
    private DisplayMetrics metrics;
    private Context context;
    private List items;

    public BannerImageAdapter(final Context context, final List items) {
        this.metrics = new DisplayMetrics();
        this.context = context;
        this.items = items;
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
    }

    @Override
    protected final Bitmap loadBitmap(int position) {
        String cacheFile = ((StoreItem) items.get(position)).coverFile;
        File localFile = new File(this.context.getCacheDir(), cacheFile);
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(localFile.getPath());
    }

    public final List getItems() {
        return this.items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }
}
