package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Content observer which forwards content changes to its owning adapter.
 */
final class CursorContentObserver extends ContentObserver {

  /** Owning adapter */
  private CursorBaseAdapter owner;

  /**
   * @param ownerAdapter owning adapter
   */
  public CursorContentObserver(final CursorBaseAdapter ownerAdapter) {
      // new Handler() binds to the constructing thread's Looper. That thread must have one, and
      // onChange is delivered on it.
      super(new Handler());
      this.owner = ownerAdapter;
  }

  /** {@inheritDoc} */
  @Override
  public boolean deliverSelfNotifications() {
      // Changes made by the owner itself also reach onChange.
      return true;
  }

  /** {@inheritDoc} */
  @Override
  public void onChange(final boolean selfChange) {
      this.owner.onContentChanged();
  }

}
