package unnamed;

import android.view.animation.Interpolator;

/**
 * Interpolator where the rate of change starts out quickly and then decelerates.
 */
public final class QuinticEaseOutInterpolator implements Interpolator {

    /** {@inheritDoc} */
    @Override
    public float getInterpolation(final float input) {
      // Computes (t - 1)^5 + 1. 0 maps to 0, 1 maps to 1, and 0.5 already maps to 0.96875.
      float parameter = input - 1;
      return parameter * (parameter * parameter * parameter * parameter) + 1.0f;
    }

}
