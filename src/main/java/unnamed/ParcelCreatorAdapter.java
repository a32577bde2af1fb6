package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Adapter class to comply interface of {@link ParcelableCompatCreatorCallbacks} to
 * {@link Parcelable.Creator}.
 */
public final class ParcelCreatorAdapter implements Parcelable.Creator {

    private ParcelableCompatCreatorCallbacks creator;

    /**
     * @param creator original creator instance that will be adapted.
     */
    public ParcelCreatorAdapter(ParcelableCompatCreatorCallbacks creator) {
        this.creator = creator;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // The second argument to the wrapped creator is always null.
        return this.creator.createFromParcel(source, null);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array creation is passed straight to the wrapped creator.
        return this.creator.newArray(size);
    }
}
