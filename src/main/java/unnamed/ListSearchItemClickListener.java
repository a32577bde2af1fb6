/*
 * Handles a tap on a search suggestion. It reads the bok_title column of the tapped row and puts
 * it in the search box. It then rebuilds the list adapter from the data manager's results for that
 * title.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.lannovio.store.MyBookListActivity;

public final class ListSearchItemClickListener implements AdapterView.OnItemClickListener {

	private MyBookListActivity activity;

	public ListSearchItemClickListener(MyBookListActivity myBookListActivity) {
		activity = myBookListActivity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Cursor cursor = (Cursor)parent.getItemAtPosition(position);
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks a bok_title
        // column.
        String title = cursor.getString(cursor.getColumnIndexOrThrow("bok_title"));
        activity.searchBox.setText(title);
        activity.bookAdapter = new MyBooksCursorAdapter(activity, activity.dataManager.fetchMyBooks(activity.searchBox.getText().toString()));
        activity.setListAdapter(activity.bookAdapter);
    }
}
