package unnamed;

import android.database.Cursor;

/**
 * Interface of a user who wants to use dynamic data filtering.
 */
interface CursorProvider {
  /** Replaces the current cursor. */
  void changeCursor(Cursor cursor);
  /** Converts the cursor to a string. */
  CharSequence convertToString(Cursor cursor);
  /** Returns the current cursor. */
  Cursor getCursor();
  /**
   * Runs a query for the given constraint.
   */
  Cursor runQueryOnBackgroundThread(CharSequence constraint);
}
