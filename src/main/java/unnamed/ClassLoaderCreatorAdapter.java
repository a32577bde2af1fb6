/*
 * Adapts the support library's creator callbacks to the platform's ClassLoaderCreator, so the
 * platform can pass in the loader it reads with. newArray and both create calls delegate with no
 * extra logic, so all behavior comes from the wrapped callbacks.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Forwards both creation variants to the wrapped creator; the variant without a loader passes a
 * null class loader.
 */
public final class ClassLoaderCreatorAdapter implements Parcelable.ClassLoaderCreator {

    private final ParcelableCompatCreatorCallbacks creator;

    public ClassLoaderCreatorAdapter(final ParcelableCompatCreatorCallbacks creator) {
        this.creator = creator;
    }

    public final Object createFromParcel(final Parcel parcel, final ClassLoader classLoader) {
        return this.creator.createFromParcel(parcel, classLoader);
    }

    public final Object[] newArray(final int size) {
        return this.creator.newArray(size);
    }

    public final Object createFromParcel(Parcel in) {
        return creator.createFromParcel(in, null);
    }

}
