/*
 * One layer of MultiLayerDrawable: its drawable, flags, and per-side insets.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class ChildDrawable {
    public int flags;
    public Drawable drawable;
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
}
