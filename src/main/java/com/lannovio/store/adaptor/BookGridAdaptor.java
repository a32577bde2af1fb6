/*
 * Grid adapter that shows the book covers of one category, loading pages of 16 as the user
 * scrolls. getView builds one image view per position and caches it. Showing the last cover of a
 * page starts a worker thread that shows a status spinner and calls fillMoreData, then hides the
 * spinner and refreshes the grid on the UI thread. fillMoreData keeps its offset in requested, and
 * clear resets the books, the cache, noMoreData and the offset before a fresh load.
 */
package com.lannovio.store.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannovio.R;
import com.lannovio.store.MainActivity;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Book;
import com.lannovio.store.util.ImageHelper;
import com.lannovio.store.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StoreUtils;

public class BookGridAdaptor extends BaseAdapter {

	public static final int PAGE_SIZE = 16;

	Context context;
	ImageHelper imageHelper;
	/**
	 * The cache is keyed by position, not by book id, so it must be emptied whenever the book list
	 * is replaced; otherwise old covers would appear at those positions.
	 */
	Map<Integer, ImageView> viewMap = new HashMap<Integer, ImageView>();
	int width, height;
	List<Book> books = new ArrayList<Book>();
	DataManager dataManager;
	Long category;
	boolean filling = false, noMoreData = false;
	/** Books asked for so far, pages not yet on the list included: the next page's offset. */
	int requested = 0;

	public BookGridAdaptor(Context context, DataManager dataManager,
			Long category) {
		this.dataManager = dataManager;
		this.category = category;
		this.context = context;
		this.viewMap.clear();
		int[] size = Utils.imageSizeForGrid(context);
		width = size[0];
		height = size[1];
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Book book = books.get(position);
		// A cached view is returned unchanged and does not start another page load; only the first
		// build of a position can start one.
		ImageView imageView = viewMap.get(position);

		if (imageView == null) {

			imageView = new ImageView(context);

			imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			imageView.setPadding(8, 8, 8, 8);
			imageView.setBackgroundResource(R.drawable.myshadow);

			imageView.setImageResource(R.drawable.book);
			imageHelper.setBookImage(book.getId(), imageView);

			this.viewMap.put(position, imageView);

			// Reaching the last item of a page triggers loading the next page
			if (position + 1 != 0 && (position + 1) % PAGE_SIZE == 0
					&& !noMoreData)
				new Thread() {
					@Override
					public void run() {
						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								MainActivity.showGridStatus(((Activity) context)
										.getWindow().getDecorView());
							}
						});
						// context must be an Activity showing a grid_status view (MainActivity's
						// category grid). The fetch runs on this worker thread, while the spinner,
						// the error toast and the refresh are posted to the UI thread.
						try {
							fillMoreData();
						} catch (Exception e) {
							e.printStackTrace();

							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context,
											R.string.error_occurred,
											Toast.LENGTH_LONG).show();
								}
							});
						} finally {
							((Activity) context).runOnUiThread(new Runnable() {

								@Override
								public void run() {

									ImageView grid_status = (ImageView) ((Activity) context)
											.findViewById(R.id.grid_status);
									// This runs after success or failure, so the spinner always
									// stops and the grid is told to redraw.
									grid_status.clearAnimation();
									grid_status.setVisibility(View.INVISIBLE);

									notifyDataSetChanged();

								}
							});
						}
					}
				}.start();
		}
		return imageView;

	}

	/**
	 * The offset is the number of covers asked for: with 32 asked for, the next request starts at 32.
	 */
	public void fillMoreData() {

		if (Utils.isOnline(this.context) && !noMoreData && !filling) {
			filling = true;
			try {
				List<Book> list = dataManager.loadBook(this.category, null,
						requested, PAGE_SIZE);
				// requested grows by the number of books returned. With 16 asked and 10 returned,
				// requested goes from 16 to 26, and the short page sets noMoreData.
				requested += list.size();
				if (list.isEmpty()) {
					noMoreData = true;
				} else {
					// Books are added through StoreUtils.addOnUiThread instead of directly,
					// because this method runs on the worker thread that getView starts.
					StoreUtils.addOnUiThread(context, books, list);
					if (list.size() != PAGE_SIZE)
						noMoreData = true;
				}
			} finally {
				// filling is cleared even when loadBook throws, so a later call can try again. The
				// exception still reaches the caller, where getView's thread shows the error
				// toast.
				filling = false;
			}
		}

	}

	public void clear() {
		this.books.clear();
		this.viewMap.clear();
		this.noMoreData = false;
		this.requested = 0;
	}

	public boolean isNoMoreData() {
		return noMoreData;
	}

}
