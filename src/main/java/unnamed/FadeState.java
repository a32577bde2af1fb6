/*
 * Holds the fade's current alpha and duration on top of the layer state; newDrawable builds a
 * FadeDrawable that reuses this same state object.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class FadeState extends MultiLayerState {
    int alpha = 0;
    int duration;

    FadeState(FadeState fadeState, FadeDrawable drawable) {
        super(fadeState, drawable);
    }

    @Override
    public final int getChangingConfigurations() {
        return this.changingConfigurations;
    }

    @Override
    public final Drawable newDrawable() {
        return new FadeDrawable(this, (byte) 0);
    }
}
