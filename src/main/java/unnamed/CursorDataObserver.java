package unnamed;

import android.database.DataSetObserver;

/**
 * Data observer which updates the owning adapter's data validity and notifies its observers.
 *
 */
final class CursorDataObserver extends DataSetObserver {

    /** Owning adapter */
    private CursorBaseAdapter owner;

    /**
     * @param myOwner owning adapter
     */
    private CursorDataObserver(final CursorBaseAdapter myOwner) {
        super();
        this.owner = myOwner;
    }

    /**
     * @param myOwner owning adapter
     * @param ignored unused marker parameter
     */
    CursorDataObserver(final CursorBaseAdapter myOwner, final byte ignored) {
        this(myOwner);
    }

    /** {@inheritDoc} */
    @Override
    public void onChanged() {
        // The validity flag is set before notifying, so observers that read it during the callback
        // see the new value.
        this.owner.mDataValid = true;
        this.owner.notifyDataSetChanged();
    }

    /** {@inheritDoc} */
    @Override
    public void onInvalidated() {
        // The flag is cleared before observers learn of the invalidation.
        this.owner.mDataValid = false;
        this.owner.notifyDataSetInvalidated();
    }

}
