/*
 * A BaseAdapter subclass that adds a package-visible validity flag and one abstract hook that is
 * called when the cursor's content changes.
 */
package unnamed;

import android.widget.BaseAdapter;

/**
 * The cursor adapter that CursorContentObserver and CursorDataObserver report to: it keeps
 * whether its data is valid and hears when its cursor's content changes.
 */
abstract class CursorBaseAdapter extends BaseAdapter {
    boolean mDataValid;

    abstract void onContentChanged();
}
