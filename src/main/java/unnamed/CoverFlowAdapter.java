/*
 * Subclasses supply getCount and loadBitmap. getItem and getView each call loadBitmap for the
 * position, and item ids are simply the positions. Width and height start at 0, so they must be
 * set before any view is built.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Base adapter of the CoverFlow view: each item is an image of the set width and height, made from
 * the bitmap that loadBitmap gives for its position.
 */
public abstract class CoverFlowAdapter extends BaseAdapter {

    private float width;
    private float height;

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    protected abstract Bitmap loadBitmap(int position);

    @Override
    public Object getItem(int position) {
        return loadBitmap(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled ImageView but resets its size, scale and bitmap, so nothing from its
        // previous position carries over.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
        // The floats are truncated, e.g. a width of 120.7 becomes 120 pixels.
        image.setLayoutParams(new Gallery.LayoutParams((int) width, (int) height));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(loadBitmap(position));
        return image;
    }
}
