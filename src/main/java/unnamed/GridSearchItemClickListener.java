/*
 * Handles a tap on a search suggestion. It reads the bok_title column from the cursor row at that
 * position and puts it in the search box. It then runs the grid adapter's search with the box's
 * text.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.lannovio.store.MyBookGridActivity;

public final class GridSearchItemClickListener implements AdapterView.OnItemClickListener {

	private MyBookGridActivity activity;

	public GridSearchItemClickListener(MyBookGridActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Cursor cursor = (Cursor)parent.getItemAtPosition(position);
        // getColumnIndexOrThrow throws IllegalArgumentException if the row's cursor has no
        // bok_title column.
        String title = cursor.getString(cursor.getColumnIndexOrThrow("bok_title"));
        activity.searchBox.setText(title);
       activity.bookAdapter.search(activity.searchBox.getText().toString());
    }
}
