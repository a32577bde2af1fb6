/*
 * Stacks drawables as layers held in one shared MultiLayerState, nesting each layer inside the
 * padding of all earlier layers. Each child's padding is cached in four parallel arrays that
 * getPadding and level or state changes refresh; a changed side triggers a new layout, and
 * intrinsic sizes read the cached values. Alpha, color filter, dither, visibility, level and state
 * go to every layer, while child invalidate and schedule requests are passed up through this
 * drawable's own callback. setBounds centers on the first layer's width and can size one extra
 * drawable too.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

class MultiLayerDrawable extends Drawable implements Drawable.Callback {
    private final Rect paddingRect = new Rect();
    private int[] leftInsets;
    private int[] topInsets;
    private int[] rightInsets;
    private int[] bottomInsets;
    /**
     * Holds the layer list and configuration masks; getConstantState hands this same object out,
     * and newDrawable on it builds a copy.
     */
    MultiLayerState state;
    private Drawable extraDrawable;
    /**
     * True only while extraDrawable's bounds are being set; any setBounds call on this drawable in
     * that window does nothing.
     */
    private boolean settingBounds;

    MultiLayerDrawable(MultiLayerState state) {
        // createState copies the given state with fresh child drawables taken from their constant
        // states, or starts empty for null.
        this.state = createState(state);
        if (this.state.childCount > 0) {
            ensureArrays();
        }
    }

    /**
     * Layers keep argument order with zero insets, and this list replaces whatever children the
     * copied state held.
     */
    MultiLayerDrawable(MultiLayerState state, Drawable... drawables) {
        this(state);
        int length = drawables.length;
        ChildDrawable[] childDrawables = new ChildDrawable[length];
        MultiLayerState currentState = this.state;
        for (int i = 0; i < length; i++) {
            childDrawables[i] = new ChildDrawable();
            childDrawables[i].drawable = drawables[i];
            // Registering this as callback routes each child's invalidate and schedule requests
            // through the Callback methods below.
            drawables[i].setCallback(this);
            currentState.extraChangingConfigurations = currentState.extraChangingConfigurations | drawables[i].getChangingConfigurations();
        }
        currentState.childCount = length;
        currentState.children = childDrawables;
        ensureArrays();
    }

    /**
     * Only leftInsets' length is checked because all four arrays are always allocated together;
     * growing replaces them with zeroed arrays, so cached padding is lost.
     */
    private void ensureArrays() {
        int N = state.childCount;
        if (leftInsets == null || leftInsets.length < N) {
            leftInsets = new int[N];
            topInsets = new int[N];
            rightInsets = new int[N];
            bottomInsets = new int[N];
        }
    }

    /**
     * Reads the child's padding into the shared scratch rect and stores each side at index i,
     * returning true if any side differed; for example, stored left 0 and new left 4 gives true
     * and leftInsets[i] becomes 4.
     */
    private boolean updatePadding(int i, ChildDrawable r) {
        final Rect padding = paddingRect;
        boolean changed = false;
        r.drawable.getPadding(padding);
        if (padding.left != leftInsets[i]) {
            changed = true;
            leftInsets[i] = padding.left;
        }
        if (padding.top != topInsets[i]) {
            changed = true;
            topInsets[i] = padding.top;
        }
        if (padding.right != rightInsets[i]) {
            changed = true;
            rightInsets[i] = padding.right;
        }
        if (padding.bottom != bottomInsets[i]) {
            changed = true;
            bottomInsets[i] = padding.bottom;
        }
        return changed;
    }

    MultiLayerState createState(MultiLayerState orig) {
        return new MultiLayerState(orig, this);
    }

    public void setExtraDrawable(Drawable extraDrawable) {
        this.extraDrawable = extraDrawable;
    }

    /**
     * Layers draw in array order, so index 0 ends up underneath; bounds come from onBoundsChange,
     * not from this loop.
     */
    public void draw(Canvas canvas) {
        ChildDrawable[] array = state.children;
        int N = state.childCount;
        for (int i = 0; i < N; i++) {
            Drawable d = array[i].drawable;
            d.draw(canvas);
        }
    }

    public int getChangingConfigurations() {
        return super.getChangingConfigurations()
                | state.changingConfigurations
                | state.extraChangingConfigurations;
    }

    /**
     * Only offered when every child can supply a constant state; otherwise null tells callers this
     * drawable cannot be cloned.
     */
    public ConstantState getConstantState() {
        if (state.canCreateConstantState()) {
            // Records this drawable's own configuration mask in the state before sharing it, so
            // copies report it too.
            state.changingConfigurations = super.getChangingConfigurations();
            return state;
        }
        return null;
    }

    /**
     * Each layer's height plus its own insets plus the top and bottom padding of all earlier
     * layers, maximized; e.g. layer 0 height 40 with padding 5 and 5, layer 1 height 20 gives
     * max(40, 30) = 40; no layers gives -1.
     */
    public int getIntrinsicHeight() {
        int height = -1;
        ChildDrawable[] array = state.children;
        int N = state.childCount;
        int numberOfChildren = 0;
        int heightOfChildren = 0;
        for (int i = 0; i < N; i++) {
            ChildDrawable r = array[i];
            int h = r.drawable.getIntrinsicHeight()
                    + r.insetTop + r.insetBottom
                    + heightOfChildren;
            if (h > height) {
                height = h;
            }
            // Uses the cached padding, which is zero for each layer until updatePadding has run
            // for it.
            heightOfChildren = heightOfChildren + topInsets[numberOfChildren] + bottomInsets[numberOfChildren++];
        }
        return height;
    }

    /**
     * Mirrors getIntrinsicHeight horizontally, adding the left and right padding of earlier
     * layers.
     */
    public int getIntrinsicWidth() {
        int width = -1;
        ChildDrawable[] array = state.children;
        int N = state.childCount;
        int widthOfChildren = 0;
        int numberOfChildren = 0;
        for (int i = 0; i < N; i++) {
            ChildDrawable r = array[i];
            int w = r.drawable.getIntrinsicWidth()
                    + r.insetLeft + r.insetRight
                    + widthOfChildren;
            if (w > width) {
                width = w;
            }
            widthOfChildren = widthOfChildren + leftInsets[numberOfChildren] + rightInsets[numberOfChildren++];
        }
        return width;
    }

    public int getOpacity() {
        return state.computeOpacity();
    }

    /**
     * Refreshes each layer's cached padding and returns the per-side maximum over all layers; the
     * result is always true.
     */
    public boolean getPadding(Rect padding) {
        boolean result = true;
        padding.left = 0;
        padding.top = 0;
        padding.right = 0;
        padding.bottom = 0;
        ChildDrawable[] array = state.children;
        int N = state.childCount;
        for (int i = 0; i < N; i++) {
            updatePadding(i, array[i]);
            padding.left = Math.max(padding.left, leftInsets[i]);
            padding.top = Math.max(padding.top, topInsets[i]);
            padding.right = Math.max(padding.right, rightInsets[i]);
            padding.bottom = Math.max(padding.bottom, bottomInsets[i]);
        }
        return result;
    }

    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    public boolean isStateful() {
        return state.computeStateful();
    }

    /**
     * Layer i is inset by its own insets plus the summed padding of layers 0..i-1; with bounds
     * 0..100 and layer 0 left padding 4, layer 1 starts at left 4.
     */
    protected void onBoundsChange(Rect bounds) {
        ChildDrawable[] array = state.children;
        int N = state.childCount;
        int leftOfChildren = 0;
        int topOfChildren = 0;
        int rightOfChildren = 0;
        int bottomOfChildren = 0;
        for (int i = 0; i < N; i++) {
            ChildDrawable r = array[i];
            Drawable d;
            int left;
            int top;
            int right;
            int bottom;
            d = r.drawable;
            left = bounds.left + r.insetLeft + leftOfChildren;
            top = bounds.top + r.insetTop + topOfChildren;
            right = bounds.right - r.insetRight - rightOfChildren;
            bottom = bounds.bottom - r.insetBottom - bottomOfChildren;
            leftOfChildren = leftOfChildren + leftInsets[i];
            rightOfChildren = rightOfChildren + rightInsets[i];
            topOfChildren = topOfChildren + topInsets[i];
            bottomOfChildren = bottomOfChildren + bottomInsets[i];
            // The sums were already advanced past layer i, but its rectangle was computed before
            // that, so only earlier layers' padding offsets it.
            d.setBounds(left, top, right, bottom);
        }
    }

    /**
     * Returns whether any layer accepted the level; padding changes are tracked separately because
     * they move the nested layers.
     */
    protected boolean onLevelChange(int level) {
        boolean changed = false;
        ChildDrawable[] array = state.children;
        int N = state.childCount;
        int paddingChanged = 0;
        for (int i = 0; i < N; i++) {
            ChildDrawable r = array[i];
            if (r.drawable.setLevel(level)) {
                changed = true;
            }
            if (updatePadding(i, r)) {
                paddingChanged = 1;
            }
        }
        if (paddingChanged != 0) {
            // Re-layout with the current bounds is needed since every later layer's rectangle
            // depends on earlier layers' padding.
            onBoundsChange(getBounds());
        }
        return changed;
    }

    /**
     * The parameter shadows the state field, hence this.state for the layer list.
     */
    protected boolean onStateChange(int[] state) {
        boolean changed = false;
        ChildDrawable[] array = this.state.children;
        int N = this.state.childCount;
        int paddingChanged = 0;
        for (int i = 0; i < N; i++) {
            ChildDrawable r = array[i];
            if (r.drawable.setState(state)) {
                changed = true;
            }
            if (updatePadding(i, r)) {
                paddingChanged = 1;
            }
        }
        if (paddingChanged != 0) {
            onBoundsChange(getBounds());
        }
        return changed;
    }

    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    public void setAlpha(int alpha) {
        ChildDrawable[] array = state.children;
        int N = state.childCount;
        for (int i = 0; i < N; i++) {
            array[i].drawable.setAlpha(alpha);
        }
    }

    public void setBounds(int left, int top, int right, int bottom) {
        if (!settingBounds) {
            // center the first layer's width on the requested bounds
            Drawable d = state.children[0].drawable;
            int childWidth = d.getIntrinsicWidth();
            int containerWidth = right - left;
            // With left 0, right 100 and a first-layer width 60, the offset is -20, giving left 20
            // and right 80; width 61 gives -19.5, truncated to left 19, right 80.
            float scale = (childWidth - containerWidth) / 2f;

            left = (int) (left - scale);
            right = left + childWidth;
            // Height always becomes the intrinsic height, ignoring the requested bottom.
            bottom = top + getIntrinsicHeight();
            super.setBounds(left, top, right, bottom);

            if (extraDrawable != null) {
                // Raising the flag first makes any setBounds call back into this drawable during
                // extraDrawable.setBounds a no-op.
                settingBounds = true;
                extraDrawable.setBounds(left, top, right, bottom);
                settingBounds = false;
            }
        }
    }

    public void setColorFilter(ColorFilter colorFilter) {
        ChildDrawable[] array = state.children;
        int N = state.childCount;
        for (int i = 0; i < N; i++) {
            array[i].drawable.setColorFilter(colorFilter);
        }
    }

    public void setDither(boolean dither) {
        ChildDrawable[] array = state.children;
        int N = state.childCount;
        for (int i = 0; i < N; i++) {
            array[i].drawable.setDither(dither);
        }
    }

    /**
     * Every layer gets the new visibility, but only this drawable's own change is returned.
     */
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        ChildDrawable[] array = state.children;
        int N = state.childCount;
        for (int i = 0; i < N; i++) {
            array[i].drawable.setVisible(visible, restart);
        }
        return changed;
    }

    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
