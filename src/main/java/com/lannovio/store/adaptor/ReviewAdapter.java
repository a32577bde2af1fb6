/*
 * Holds the reviews of one book, loaded page by page through DataManager.loadReview, and renders
 * each as a row with name, comment and read-only rating. fillMoreData appends the next page, using
 * the current count as the offset, and getCount, getItem and getView all read the same growing
 * list. noMoreData records that a short or empty page came back, so later calls stop loading.
 */
package com.lannovio.store.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Review;
import com.lannovio.store.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewAdapter extends BaseAdapter {
	private List<Review> reviews = new ArrayList<Review>(10);
	private Activity activity;
	private DataManager dataManager;
	/**
	 * Reviews are requested ten at a time, and a page shorter than this ends loading.
	 */
	public static final int PAGE_SIZE = 10;
	private Context context;
	private Long bookId;
	private Map<Integer, View> viewMap = Collections
			.synchronizedMap(new HashMap<Integer, View>());

	public ReviewAdapter(Context context, DataManager dataManager, Long bookId) {
		this.dataManager = dataManager;
		this.activity = (Activity) context;
		this.context = context;
		this.bookId = bookId;
		viewMap.clear();
	}

	@Override
	public int getCount() {
		return reviews.size();
	}

	@Override
	public Review getItem(int i) {
		return reviews.get(i);
	}

	/**
	 * Row ids are the review ids, not the positions.
	 */
	@Override
	public long getItemId(int i) {
		return reviews.get(i).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewMap.clear();
		View row = viewMap.get(getItem(position).getId());
		if (row == null) {
			row = convertView;
			if (row == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				row = inflater.inflate(R.layout.store_review_item, null);
			}
			Review review = getItem(position);
			TextView txtReview = (TextView) row.findViewById(R.id.txtReview);
			TextView txtName = (TextView) row.findViewById(R.id.txtName);
			RatingBar book_rate = (RatingBar) row.findViewById(R.id.comment_rate);
			book_rate.setIsIndicator(true);
			book_rate.setRating(review.getRate());			
			txtName.setText(review.getName());
			txtReview.setText(review.getComment());
			viewMap.put(review.getId(), row);
		}
		return row;
	}

	private boolean noMoreData = false;
	private boolean filling = false;

	public boolean isNoMoreData() {
		return noMoreData;
	}

	public void setNoMoreData(boolean noMoreData) {
		this.noMoreData = noMoreData;
	}

	/**
	 * Does nothing while offline and leaves noMoreData unchanged, so a later call can try again.
	 * With 23 reviews, calls load offsets 0, 10 and 20, and the last call gets 3 items, fewer than
	 * PAGE_SIZE, which stops further loads. With exactly 20, a third call gets an empty list and
	 * stops them. Nothing here calls notifyDataSetChanged, so appended rows appear only once that
	 * is called.
	 */
	public void fillMoreData() {
		if (Utils.isOnline(context)) {
			if (!noMoreData && !filling) {
				filling = true;
				List<Review> list = dataManager.loadReview(bookId, getCount(),
						PAGE_SIZE);
				if (list.isEmpty()) {
					noMoreData = true;
				} else {
					reviews.addAll(list);
					if (list.size() != PAGE_SIZE) {
						noMoreData = true;
					}
				}
				filling = false;
			}
		}
	}
}
