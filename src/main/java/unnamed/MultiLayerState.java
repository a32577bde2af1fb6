/*
 * Constant state shared by MultiLayerDrawable: the layer list, configuration-change masks, and
 * lazily computed caches of combined opacity, statefulness and whether every layer can supply a
 * constant state. newDrawable builds a MultiLayerDrawable whose constructor copies this state with
 * fresh child drawables, so each drawable built from it gets its own children.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

class MultiLayerState extends Drawable.ConstantState {
    int changingConfigurations;
    int childCount;
    ChildDrawable[] children;
    int extraChangingConfigurations;
    private int cachedOpacity;
    private boolean cachedStateful;
    private boolean constantStateChecked;
    private boolean constantStateSupported;
    private boolean opacityCached = false;
    private boolean statefulCached = false;

    MultiLayerState(MultiLayerState orig, MultiLayerDrawable owner) {
        if (orig != null) {
            ChildDrawable[] origChildDrawable = orig.children;
            int N = orig.childCount;
            this.childCount = N;
            this.children = new ChildDrawable[N];
            this.changingConfigurations = orig.changingConfigurations;
            this.extraChangingConfigurations = orig.extraChangingConfigurations;
            for (int i = 0; i < N; i++) {
                ChildDrawable r = this.children[i] = new ChildDrawable();
                ChildDrawable or = origChildDrawable[i];
                // Copying calls each original child's constant state, so every child must have
                // one; the new child's callback goes to the new owner.
                r.drawable = or.drawable.getConstantState().newDrawable();
                r.drawable.setCallback(owner);
                r.insetLeft = or.insetLeft;
                r.insetTop = or.insetTop;
                r.insetRight = or.insetRight;
                r.insetBottom = or.insetBottom;
                r.flags = or.flags;
            }
            this.opacityCached = orig.opacityCached;
            this.cachedOpacity = orig.cachedOpacity;
            this.statefulCached = orig.statefulCached;
            this.cachedStateful = orig.cachedStateful;
            // Reaching here means every child could be copied, so constant-state support is
            // recorded without a fresh check.
            this.constantStateSupported = true;
            this.constantStateChecked = true;
        } else {
            // With no original, the state starts empty and the constructor taking drawables fills
            // it.
            this.childCount = 0;
            this.children = null;
        }
    }

    /**
     * Starts from TRANSPARENT for zero layers, else the first layer's opacity folded through
     * resolveOpacity with each further layer; the first result is cached and returned on later
     * calls.
     */
    public final int computeOpacity() {
        if (this.opacityCached) {
            return this.cachedOpacity;
        }
        int op = PixelFormat.TRANSPARENT;
        int i = childCount;
        ChildDrawable[] cs = this.children;
        if (i > 0) {
            op = cs[0].drawable.getOpacity();
        }
        for (int j = 1; j < i; j++) {
            op = Drawable.resolveOpacity(op, cs[j].drawable.getOpacity());
        }
        this.cachedOpacity = op;
        this.opacityCached = true;
        return op;
    }

    /**
     * True as soon as any layer is stateful; computed once, then cached.
     */
    public final boolean computeStateful() {
        if (!statefulCached) {
            int N = childCount;
            ChildDrawable[] drawables = this.children;
            boolean stateful = false;
            for (int i = 0; i < N; i++) {
                if (drawables[i].drawable.isStateful()) {
                    stateful = true;
                    break;
                }
            }
            cachedStateful = stateful;
            statefulCached = true;
        }
        return cachedStateful;
    }

    /**
     * Synchronized because a state can be reached from several drawables; null children yield the
     * default false without marking the check done.
     */
    public final synchronized boolean canCreateConstantState() {
        if (!constantStateChecked && children != null) {
            constantStateSupported = true;
            int N = childCount;
            ChildDrawable[] drawables = children;
            for (int i = 0; i < N; i++) {
                if (drawables[i].drawable.getConstantState() == null) {
                    constantStateSupported = false;
                    break;
                }
            }
            constantStateChecked = true;
        }
        return constantStateSupported;
    }

    public int getChangingConfigurations() {
        return changingConfigurations;
    }

    /**
     * The new drawable's constructor copies this state, cloning each layer.
     */
    public Drawable newDrawable() {
        return new MultiLayerDrawable(this);
    }
}
