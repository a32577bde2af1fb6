/*
 * Draws the wrapped bitmap unscaled at the canvas origin with no paint. The bitmap's pixel size
 * serves as both the intrinsic size and the minimum size, so layouts can neither ask for less nor
 * get a different preferred size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A simple drawable that draws a bitmap at its top-left corner.
 * Alpha and color filters are ignored.
 */
public final class BitmapDrawableWrapper extends Drawable {
    private final Bitmap bitmap;

    public BitmapDrawableWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Passing a null Paint means no alpha or filter is applied, so the empty setters below
        // have nothing to store.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public final int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public final int getMinimumHeight() {
        return bitmap.getHeight();
    }

    @Override
    public final int getMinimumWidth() {
        return bitmap.getWidth();
    }

    @Override
    public final int getOpacity() {
        // Translucent is reported whatever the bitmap's pixels are, so compositors never assume
        // the drawable fully covers its area.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {}

    @Override
    public final void setColorFilter(ColorFilter cf) {}
}
