package unnamed;

import android.os.Parcel;
import android.support.v4.view.ViewPager;

/**
 * A class implementing {@link ParcelableCreator} creating new instances
 * of {@link android.support.v4.view.ViewPager.SavedState}.
 *
 */
public final class SavedStateCreator implements ParcelableCreator {

	/** {@inheritDoc} */
	@Override
	public Object createFromParcel(final Parcel in, final ClassLoader loader) {
		// The class loader is passed on to the SavedState constructor unchanged.
		return new ViewPager.SavedState(in, loader);
	}

	/** {@inheritDoc} */
	@Override
	public Object[] newArray(final int size) {
		// The array is typed ViewPager.SavedState[], so callers can cast it to that type.
		return new ViewPager.SavedState[size];
	}

}
