/*
 * Binds each cursor row to a title and a count in parentheses, reading the column pair chosen by
 * the type given at construction.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.lannovio.R;

public final class CategoryCursorAdapter extends ResourceCursorAdapter {
    /**
     * Selects the column pair: 0 reads the cat_ columns, 6 reads the aut_ columns and 7 reads the
     * pub_ columns.
     */
    private int type;

    public CategoryCursorAdapter(Context context, Cursor cur, int type) {
        super(context, R.layout.store_cat_item, cur);
        this.type = type;
    }
    @Override
    public void bindView(View view, Context context, Cursor cur) {
        // These views come from store_cat_item, the layout handed to the superclass.
        TextView title = (TextView) view.findViewById(R.id.category_title);
        TextView count = (TextView) view.findViewById(R.id.category_count);

        // choose the attributes to fetch from the cursor
        String tName = "";
        String tCount = "";
        switch (type) {
        case 0: // categories
            tName = "cat_name";
            tCount = "cat_count";
            break;
        case 6: // authors
            tName = "aut_name";
            tCount = "aut_count";
            break;
        case 7: // publishers
            tName = "pub_name";
            tCount = "pub_count";
            break;
        }

        // set the data
        title.setText(cur.getString(cur.getColumnIndex(tName)));
        // A stored count of 12, for example, displays as (12).
        count.setText("(" + cur.getString(cur.getColumnIndex(tCount)) + ")");
    }
}
