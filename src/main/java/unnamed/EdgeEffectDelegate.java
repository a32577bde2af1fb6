package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * Edge effect bridge backed by {@link EdgeEffect}.
 */
final class EdgeEffectDelegate implements EdgeEffectBridge {

    /**
     * Creates an instance of an edge effect.
     * @param context context
     * @return object of edge effect
     */
    @Override
    public Object create(final Context context) {
        // android.widget.EdgeEffect exists from API level 14 on. Effects passed to the other
        // methods must come from here, since each is cast to EdgeEffect.
        return new EdgeEffect(context);
    }

    /** {@inheritDoc} */
    @Override
    public void setSize(final Object effect, final int width, final int height) {
        ((EdgeEffect) effect).setSize(width, height);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isFinished(final Object effect) {
        return ((EdgeEffect) effect).isFinished();
    }

    /** {@inheritDoc} */
    @Override
    public boolean onPull(final Object effect, final float deltaDistance) {
        ((EdgeEffect) effect).onPull(deltaDistance);
        // EdgeEffect.onPull(float) returns nothing, so the pull is always reported as handled.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean draw(final Object effect, final Canvas canvas) {
        // EdgeEffect.draw returns true while the effect still needs more frames.
        return ((EdgeEffect) effect).draw(canvas);
    }

    /** {@inheritDoc} */
    @Override
    public void finish(final Object effect) {
        ((EdgeEffect) effect).finish();
    }

    /** {@inheritDoc} */
    @Override
    public boolean release(final Object effect) {
        final EdgeEffect edge = ((EdgeEffect) effect);
        edge.onRelease();
        // Reports whether the effect is already finished after being released.
        return edge.isFinished();
    }

}
