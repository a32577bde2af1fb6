/*
 * Draws two layers, fading the second in over the first. start arms a fade and invalidates. The
 * next draw stamps the start time, and each later draw derives the alpha from the elapsed time and
 * invalidates again until the fade ends. Alpha and duration live in the shared FadeState.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class FadeDrawable extends MultiLayerDrawable implements Drawable.Callback {
    // 0 = starting, 1 = running, 2 = idle
    private int fadePhase = 2;

    private long startTime;
    private int duration;
    private int startAlpha;
    private int targetAlpha;

    private FadeState fadeState;

    FadeDrawable() {
        this(new FadeState(null, null));
    }

    private FadeDrawable(FadeState fadeState) {
        super(fadeState);
        this.fadeState = fadeState;
    }

    FadeDrawable(FadeState fadeState, byte unused) {
        this(fadeState);
    }

    private FadeDrawable(FadeState fadeState, Drawable... arr) {
        super(fadeState, arr);
        this.fadeState = fadeState;

    }

    public FadeDrawable(Drawable... arr) {
        this(new FadeState(null, null), arr);
    }

    @Override
    final MultiLayerState createState(MultiLayerState state) {
        return new FadeState((FadeState) state, this);
    }

    public final void resetFade() {
        fadeState.alpha = 0;
        fadePhase = 2;
        invalidateSelf();
    }

    /**
     * Resets the alpha to fully transparent and sets phase 0, so timing begins at the next draw
     * rather than at this call.
     */
    public final void start(int duration) {
        startAlpha = 0;
        targetAlpha = 255;
        fadeState.alpha = 0;
        fadeState.duration = this.duration = duration;
        fadePhase = 0;
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        boolean done = true;
        FadeState fadeState = this.fadeState;


        switch (fadePhase) {
            case 0:
                // Stamping the time at the first frame keeps any delay before drawing out of the
                // fade; done is false so another frame is requested.
                startTime = SystemClock.uptimeMillis();
                fadePhase = 1;
                done = false;
                break;

            case 1:
                if (startTime >= 0) {
                    // The alpha moves linearly from startAlpha to targetAlpha. With duration 300
                    // and 150 ms elapsed, normalized is 0.5 and the alpha is (int)127.5 = 127;
                    // past the end it clamps at 255.
                    float normalized = (float) (SystemClock.uptimeMillis() - startTime)
                            / duration;
                    done = normalized >= 1;
                    float value = Math.min(normalized, 1) * (targetAlpha - startAlpha) + startAlpha;
                    fadeState.alpha = (int) value;
                }
                break;
        }

        int alpha = fadeState.alpha;

        ChildDrawable[] array = this.state.children;
        array[0].drawable.draw(canvas);
        if (alpha > 0) {
            Drawable d2 = array[1].drawable;
            d2.setAlpha(alpha);
            d2.draw(canvas);
            // Restores full opacity so this frame's alpha is not left on the second layer.
            d2.setAlpha(255);
        }
        if (!done) {
            invalidateSelf();
        }
    }
}
