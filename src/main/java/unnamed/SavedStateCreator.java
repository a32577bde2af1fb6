package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.support.v4.view.ViewPager;

/**
 * A class implementing {@link ParcelableCompatCreatorCallbacks} creating new instances
 * of {@link android.support.v4.view.ViewPager.SavedState}.
 *
 */
public final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {

	/** {@inheritDoc} */
	@Override
	public Object createFromParcel(final Parcel in, final ClassLoader loader) {
		// The class loader is passed on to the SavedState constructor unchanged, through the
		// CREATOR, which is a ClassLoaderCreator from API 13 on (the constructor is not public).
		return ((Parcelable.ClassLoaderCreator) ViewPager.SavedState.CREATOR).createFromParcel(in, loader);
	}

	/** {@inheritDoc} */
	@Override
	public Object[] newArray(final int size) {
		// The array is typed ViewPager.SavedState[], so callers can cast it to that type.
		return new ViewPager.SavedState[size];
	}

}
