package unnamed;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Bridge for edge effect operations.
 */
interface EdgeEffectBridge {

    /**
     * Creates an instance of an edge effect.
     * @param context context
     * @return object of edge effect
     */
    Object create(Context context);

    /**
     * Sets the size of the edge effect.
     * @param effect effect
     * @param width width
     * @param height height
     */
    void setSize(Object effect, int width, int height);

    /**
     * Checks if the edge effect animation is finished.
     * @param effect effect
     *
     * @return if the edge effect is finished
     */
    boolean isFinished(Object effect);

    /**
     * Animates the edge effect for a pull.
     * @param effect proper child instance of an effect
     * @param deltaDistance pulled distance
     * @return if the event was handled
     */
    boolean onPull(Object effect, float deltaDistance);

    /**
     * Draws the animation of an edge effect.
     * @param effect child effect instance
     * @param canvas canvas
     * @return if the event was handled
     */
    boolean draw(Object effect, Canvas canvas);

    /**
     * Terminates animation of the edge effect.
     * @param effect child effect object
     */
    void finish(Object effect);

    /**
     * Releases the edge effect.
     *
     * @param effect child object
     * @return if the edge effect is finished
     */
    boolean release(Object effect);

}
