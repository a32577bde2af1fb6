/*
 * Gives a cursor adapter its filter results by passing the constraint text to the activity's data
 * manager. A null constraint is passed on as null.
 */
package unnamed;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import com.lannovio.store.MyBookListActivity;

public final class ListBookQueryProvider implements FilterQueryProvider {

	private MyBookListActivity activity;

	public ListBookQueryProvider(MyBookListActivity myBookListActivity) {
		activity = myBookListActivity;
	}

	public final Cursor runQuery(CharSequence constraint)
    {
		return constraint == null ? activity.dataManager.fetchMyBooks(null) : activity.dataManager.fetchMyBooks(constraint.toString());
    }
}
