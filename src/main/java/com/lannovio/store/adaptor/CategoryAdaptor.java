/*
 * Cursor adapter that lists categories, authors or publishers, each with a name and a count in
 * brackets such as "(12)". The category value given at construction decides which cursor columns
 * are read, so the cursor must contain the matching name and count columns.
 */
package com.lannovio.store.adaptor;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.lannovio.Constants;
import com.lannovio.R;

public class CategoryAdaptor extends ResourceCursorAdapter {

	private int category;

	public CategoryAdaptor(Context context, Cursor cursor, int category) {
		super(context, R.layout.store_cat_item, cursor);
		this.category = category;
	}

	@Override
	public void bindView(View view, Context context, Cursor cur) {
		TextView category_title = (TextView) view.findViewById(R.id.category_title);
		TextView category_count = (TextView) view.findViewById(R.id.category_count);

		String name = "", count = "";

		// Only CATEGORY, CATEGORY_AUTHOR and CATEGORY_PUBLISHER set column names; any other value
		// leaves both names empty.
		switch (this.category) {
		case Constants.CATEGORY:
			name = "cat_name";
			count = "cat_count";
			break;
		case Constants.CATEGORY_AUTHOR:
			name = "aut_name";
			count = "aut_count";
			break;
		case Constants.CATEGORY_PUBLISHER:
			name = "pub_name";
			count = "pub_count";
			break;
		}

		category_title.setText(cur.getString(cur.getColumnIndex(name)));
		category_count.setText("(" + cur.getString(cur.getColumnIndex(count))
				+ ")");

	}

}
