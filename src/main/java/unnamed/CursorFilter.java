/*
 * Filters by handing the work to a CursorProvider. performFiltering asks the provider for a cursor
 * matching the constraint and records its row count. publishResults passes the new cursor back
 * through changeCursor, and result strings come from the provider's convertToString.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filter which runs its queries through a cursor provider.
 */
final class CursorFilter extends Filter {

  /** Provider of the cursors */
    private CursorProvider host;

    /**
     * @param hostReference provider of the cursors
     */
    CursorFilter(final CursorProvider hostReference) {
        super();
        this.host = hostReference;
    }

    /** {@inheritDoc} */
    @Override
    public CharSequence convertResultToString(final Object resultValue) {
        return this.host.convertToString((Cursor) resultValue);
    }

    /** {@inheritDoc} */
    @Override
    protected FilterResults performFiltering(final CharSequence constraint) {
        // Filter calls performFiltering on a worker thread, so the provider's query runs off the
        // main thread; a null cursor gives a count of 0.
        Cursor cursor = this.host.runQueryOnBackgroundThread(constraint);

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    /** {@inheritDoc} */
    @Override
    protected void publishResults(final CharSequence constraint, final FilterResults results) {
        Cursor oldCursor = this.host.getCursor();

        // Skips a null result or the cursor already in use, so changeCursor only receives a
        // different cursor.
        if (results.values != null && results.values != oldCursor) {
            this.host.changeCursor((Cursor) results.values);
        }
    }
}
