/*
 * Shows the rows of the cursor from DataManager.fetchMyBooks as list items, each with title,
 * authors, a read-only rating and a cover image. The cursor is fetched once in the constructor and
 * handed to ResourceCursorAdapter, which calls newView to build fresh rows and bindView to fill
 * every row, so all per-row data passes through bindView.
 */
package com.lannovio.store.adaptor;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.util.ImageHelper;
import com.lannovio.store.util.Utils;

public class MyBookListAdaptor extends ResourceCursorAdapter {
	LayoutInflater inflater;
	DataManager dataManager;
	ImageHelper imageHelper;
	Context context;
	int[] size;

	/**
	 * The context must be an Activity, because both the image helper and the inflater are taken
	 * from it by cast.
	 */
	public MyBookListAdaptor(Context context, DataManager dataManager) {
		super(context, R.layout.store_my_books_item, dataManager.fetchMyBooks());
		this.dataManager = dataManager;
		this.context = context;
		imageHelper = new ImageHelper((Activity) context,
				Utils.imageSuffix(context));
		inflater = ((Activity) context).getLayoutInflater();
		// size[0] becomes the cover width and size[1] its height in bindView.
		size = Utils.imageSize(context);
	}

	@Override
	public View newView(Context context, Cursor cur, ViewGroup parent) {
		return inflater.inflate(R.layout.store_book_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		long bookId = cursor.getLong(cursor.getColumnIndex("bok_id"));
		String title = cursor.getString(cursor.getColumnIndex("bok_title"));
		String authors = cursor
				.getString(cursor.getColumnIndex("bok_authors"));
		// The rating arrives as text and is parsed with Float.valueOf, so "3.5" shows three and a
		// half stars and a non-numeric value throws NumberFormatException.
		String bok_rate = cursor.getString(cursor.getColumnIndex("bok_rate"));
		TextView book_title = (TextView) view.findViewById(R.id.book_title);
		TextView book_authors = (TextView) view.findViewById(R.id.book_authors);
		RatingBar book_rate = (RatingBar) view.findViewById(R.id.book_rate);
		book_title.setText(title);
		book_authors.setText(authors);
		book_rate.setIsIndicator(true);
		book_rate.setRating(Float.valueOf(bok_rate));

		ImageView imageView = (ImageView) view.findViewById(R.id.book_icon);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(size[0],
				size[1]));
		// A book with id 1234 shows the bundled guide drawable; every other id gets its cover from
		// ImageHelper.
		if (bookId == 1234) {
			imageView.setImageResource(R.drawable.guide);
		} else {
			imageHelper.setBookImage(bookId, imageView);
		}

	}
}
