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

    public SpotlightDrawable(Context paramContext, ViewGroup paramViewGroup)
    {
        this(paramContext, paramViewGroup, com.lannovio.R.drawable.spotlight);
    }

    public SpotlightDrawable(Context paramContext, ViewGroup paramViewGroup, int paramInt)
    {
        this.container = paramViewGroup;
        int[] arrayOfInt = StoreUtils.getCoverDensitySize(paramContext);
        this.bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(paramContext.getResources(), paramInt), 2 * arrayOfInt[0], 8 + arrayOfInt[1], true);
        this.paint = new Paint();
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
    }

    public final void setFixedPosition()
    {
        this.fixedPosition = true;
    }

    private Drawable overlay;

    public final void setOverlay(Drawable paramDrawable)
    {
        this.overlay = paramDrawable;
    }

    public final void draw(Canvas paramCanvas)
    {
        if (this.container.hasWindowFocus())
        {
            Rect localRect = getBounds();
            paramCanvas.save();
            paramCanvas.drawBitmap(this.bitmap, localRect.left, localRect.top, this.paint);
            paramCanvas.restore();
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

    protected final boolean onStateChange(int[] paramArrayOfInt)
    {
        invalidateSelf();
        return super.onStateChange(paramArrayOfInt);
    }

    public final void setAlpha(int paramInt)
    {
        this.paint.setAlpha(paramInt);
    }

    public final void setBounds(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        if (this.updatingBounds)
            return;
        int n;
        if (!this.fixedPosition)
        {
            // Center the spotlight horizontally over the first child
            View localView = this.container.getChildAt(0);
            int i = getIntrinsicWidth();
            if (localView != null)
                paramInt1 = (int)(paramInt1 - (i - localView.getWidth()) / 2.0F);
            n = paramInt1 + i;
        }
        else
        {
            n = paramInt1 + getIntrinsicWidth();
        }
        paramInt4 = paramInt2 + getIntrinsicHeight();
        super.setBounds(paramInt1, paramInt2, n, paramInt4);
        if (this.overlay != null)
        {
            this.updatingBounds = true;
            this.overlay.setBounds(paramInt1, paramInt2, n, paramInt4);
            this.updatingBounds = false;
        }
    }

    public final void setColorFilter(ColorFilter paramColorFilter)
    {
        this.paint.setColorFilter(paramColorFilter);
    }
}
