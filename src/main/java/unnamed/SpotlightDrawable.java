/*
 * A Drawable that blends a scaled bitmap over its container in SCREEN mode, taking its size from
 * the bitmap rather than from the bounds it is given. setBounds centres it over the container's
 * first child unless setFixedPosition was called, then copies the final bounds to an optional
 * overlay. draw paints only while the container has window focus.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public final class SpotlightDrawable extends Drawable {
    private boolean fixedPosition;
    // Set while the overlay's bounds are updated, to ignore re-entrant calls
    private boolean updatingBounds;
    private final Bitmap bitmap;
    private final Paint paint;
    private final ViewGroup container;

    public SpotlightDrawable(Context context, ViewGroup container)
    {
        this(context, container, com.lannovio.R.drawable.spotlight);
    }

    public SpotlightDrawable(Context context, ViewGroup container, int resourceId)
    {
        this.container = container;
        int[] coverSize = StoreUtils.getCoverDensitySize(context);
        // Scaled once at construction: twice the first value from getCoverDensitySize wide, and 8
        // pixels more than the second value high. These sizes are also the intrinsic size.
        this.bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), resourceId), 2 * coverSize[0], 8 + coverSize[1], true);
        this.paint = new Paint();
        // SCREEN blending can only lighten the pixels underneath.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
    }

    public final void setFixedPosition()
    {
        this.fixedPosition = true;
    }

    private Drawable overlay;

    public final void setOverlay(Drawable overlay)
    {
        this.overlay = overlay;
    }

    public final void draw(Canvas canvas)
    {
        // Nothing is drawn while the container lacks window focus.
        if (this.container.hasWindowFocus())
        {
            Rect bounds = getBounds();
            canvas.save();
            // Only the top-left corner of the bounds is used; the bitmap is drawn at its own size.
            canvas.drawBitmap(this.bitmap, bounds.left, bounds.top, this.paint);
            canvas.restore();
        }
    }

    public final int getIntrinsicHeight()
    {
        return this.bitmap.getHeight();
    }

    public final int getIntrinsicWidth()
    {
        return this.bitmap.getWidth();
    }

    public final int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    protected final boolean onStateChange(int[] state)
    {
        // Invalidates so every state change triggers a redraw.
        invalidateSelf();
        return super.onStateChange(state);
    }

    public final void setAlpha(int alpha)
    {
        this.paint.setAlpha(alpha);
    }

    public final void setBounds(int left, int top, int right, int bottom)
    {
        if (this.updatingBounds)
            return;
        int spotRight;
        if (!this.fixedPosition)
        {
            // Center the spotlight horizontally over the first child
            View firstChild = this.container.getChildAt(0);
            int width = getIntrinsicWidth();
            if (firstChild != null)
                left = (int)(left - (width - firstChild.getWidth()) / 2.0F);
            spotRight = left + width;
        }
        else
        {
            spotRight = left + getIntrinsicWidth();
        }
        // The requested right and bottom are discarded; the height always comes from the bitmap.
        bottom = top + getIntrinsicHeight();
        super.setBounds(left, top, spotRight, bottom);
        if (this.overlay != null)
        {
            // Any setBounds call that reaches this drawable again during the overlay update
            // returns at once.
            this.updatingBounds = true;
            this.overlay.setBounds(left, top, spotRight, bottom);
            this.updatingBounds = false;
        }
    }

    public final void setColorFilter(ColorFilter colorFilter)
    {
        this.paint.setColorFilter(colorFilter);
    }
}
