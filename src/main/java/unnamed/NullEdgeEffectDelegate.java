/*
 * Does nothing for each edge effect operation. Every query reports the effect as finished, and no
 * pull, draw or release as handled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Edge effect bridge which does nothing.
 */
final class NullEdgeEffectDelegate implements EdgeEffectBridge {
  /** {@inheritDoc} */
  @Override
  public Object create(final Context context) {
    // Callers get null as the effect object and pass it back to the other methods here, none of
    // which read it.
    return null;
  }

  /** {@inheritDoc} */
  @Override
  public void setSize(final Object effect, final int width, final int height) {
  }

  /** {@inheritDoc} */
  @Override
  public boolean isFinished(final Object effect) {
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean onPull(final Object effect, final float deltaDistance) {
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean draw(final Object effect, final Canvas canvas) {
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public void finish(final Object effect) {
  }

  /** {@inheritDoc} */
  @Override
  public boolean release(final Object effect) {
    return false;
  }

}
