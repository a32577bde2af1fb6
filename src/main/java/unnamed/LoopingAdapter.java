/*
 * Presents a finite CoverFlowAdapter as an effectively endless strip: it reports Integer.MAX_VALUE
 * items and maps each position back with modulo. Each loaded image gets a mirrored strip drawn
 * below a gap, sized by the reflection ratio and the gap set beforehand.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Wraps a CoverFlowAdapter so that its items repeat without end (position modulo the wrapped
 * count), each image with its reflection below it.
 */
public final class LoopingAdapter extends CoverFlowAdapter {

    private final CoverFlowAdapter wrapped;
    private float reflectionGap;
    private float reflectionRatio;

    public LoopingAdapter(CoverFlowAdapter wrapped) {
        this.wrapped = wrapped;
    }

    public CoverFlowAdapter getWrappedAdapter() {
        return wrapped;
    }

    public void setReflectionGap(float reflectionGap) {
        this.reflectionGap = reflectionGap;
    }

    public void setReflectionRatio(float reflectionRatio) {
        this.reflectionRatio = reflectionRatio;
    }

    @Override
    public int getCount() {
        // An empty wrapped adapter must report 0, because the modulo in loadBitmap would otherwise
        // divide by zero.
        return wrapped.getCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    protected Bitmap loadBitmap(int position) {
        Bitmap original = wrapped.loadBitmap(position % wrapped.getCount());
        if (original == null || reflectionRatio <= 0) {
            return original;
        }
        int width = original.getWidth();
        int height = original.getHeight();
        // For example, a height of 200 and a ratio of 0.5 gives a 100-pixel reflection of the
        // bottom half. The minimum of 1 keeps a tiny ratio from producing a zero-height bitmap.
        int reflectionHeight = Math.max(1, (int) (height * reflectionRatio));
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        Bitmap reflection = Bitmap.createBitmap(original, 0, height - reflectionHeight, width, reflectionHeight, flip, false);
        // The total height is image plus gap plus reflection; for example, 200 + 4 + 100 = 304.
        Bitmap result = Bitmap.createBitmap(width, height + (int) reflectionGap + reflectionHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(original, 0, 0, null);
        canvas.drawBitmap(reflection, 0, height + reflectionGap, null);
        return result;
    }
}
