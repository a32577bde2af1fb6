/*
 * Paged adapter for search results. fillMoreData asks DataManager.searchBook for the next page of
 * matches for the query given at construction and appends it. getView shows each book as a row
 * with title, authors, size and cover. Rows are inflated on each call and recorded by book id in
 * viewMap, which getViewMap exposes.
 */
package com.lannovio.store.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Book;
import com.lannovio.store.util.ImageHelper;
import com.lannovio.store.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookSearchAdaptor extends BaseAdapter {

	public static final int PAGE_SIZE = 15;

	Context context;
	ImageHelper imageHelper;
	Map<Long, View> viewMap = new HashMap<Long, View>();
	List<Book> books = new ArrayList<Book>();
	DataManager dataManager;
	String query, suffix = "";
	boolean filling = false, noMoreData = false;

	public BookSearchAdaptor(Context context, DataManager dataManager,
			String query) {

		this.dataManager = dataManager;
		this.query = query;
		this.context = context;
		this.viewMap.clear();
		this.imageHelper = new ImageHelper((Activity) context,Utils.imageSuffix(context));

	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return books.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, so convertView is never reused and no data from an
		// earlier book is left in the row.
		View row = ((Activity) context).getLayoutInflater().inflate(
				R.layout.store_book_item, parent, false);

		TextView book_title = (TextView) row.findViewById(R.id.book_title);
		TextView book_authors = (TextView) row.findViewById(R.id.book_authors);

		TextView book_size = (TextView) row.findViewById(R.id.book_size);
		RatingBar book_rate = (RatingBar) row.findViewById(R.id.book_rate);

		Book book = this.books.get(position);

		book_title.setText(book.getTitle());
		book_authors.setText(book.getAuthors());
		book_rate.setIsIndicator(true);

		// SIZE
		book_size.setText(Utils.shortFileSize(book.getSize()));

		ImageView imageView = (ImageView) row.findViewById(R.id.book_icon);
		this.imageHelper.setBookImage(book.getId(), imageView);
		// Records the last row built for this id, replacing any earlier entry.
		this.viewMap.put(book.getId(), row);

		return row;

	}

	public Map<Long, View> getViewMap() {
		return viewMap;
	}

	public void fillMoreData() {

		if (Utils.isOnline(this.context) && !noMoreData && !filling) {
			filling = true;
			// The offset is one more than the number of books held: 1 on the first call, 16 after
			// a full first page of 15. An empty page, or one shorter than 15, sets noMoreData,
			// which is never cleared.
			List<Book> list = dataManager.searchBook(query,
					this.getCount() + 1, PAGE_SIZE);
			if (list.isEmpty()) {
				noMoreData = true;
			} else {
				this.books.addAll(list);
				if (list.size() != PAGE_SIZE)
					noMoreData = true;
			}
			filling = false;
		}

	}

	public boolean isNoMoreData() {
		return noMoreData;
	}

}
