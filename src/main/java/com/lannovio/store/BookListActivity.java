/*
 * Shows the store items of one category, or of an author or publisher chosen through that
 * category, and loads more rows as the user nears the end of the list. onCreate parses the ids,
 * sets the title, attaches a StoreItemAdapter, prepares a floating animated status view and starts
 * a BookListLoadTask. onScroll starts a BookListRefreshThread only when the end is visible, the
 * screen is resumed, no load is running and the adapter is not at its end. The loading and resumed
 * flags guard this, and static accessors expose them and other private fields to helper classes
 * given this activity.
 */
package com.lannovio.store;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovio.Constants;
import com.lannovio.R;

import unnamed.BookListItemClickListener;
import unnamed.BookListLoadTask;
import unnamed.BookListRefreshThread;
import unnamed.HideBookListStatusRunnable;
import unnamed.ShowBookListProgressRunnable;
import unnamed.StoreItemAdapter;
import unnamed.LifecycleRegistry;

public class BookListActivity extends AbstractListActivity implements AbsListView.OnScrollListener {

	private Long categoryId;
	private Integer authorPublisherId;
	/**
	 * True from the moment onScroll starts a refresh until hideStatus or setLoading clears it,
	 * which keeps a second refresh thread from starting in the meantime.
	 */
	private boolean loading;
	/**
	 * True only between onResume and onPause or onDestroy, unless setResumed changes it; while
	 * false, scrolling starts no load.
	 */
	private boolean resumed;
	public StoreItemAdapter adapter;
	private View statusView;
	private HideBookListStatusRunnable dataListener = new HideBookListStatusRunnable(this);
	private WindowManager windowManager;
	/**
	 * Created during construction, so it posts to the looper of the thread that creates the
	 * activity, which for an activity is the main thread.
	 */
	public Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read all required parameters.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Both ids arrive as strings and are parsed here; a non-numeric value throws
			// NumberFormatException.
			String value = extras.getString("author_publisher_id");
			if (value != null)
				authorPublisherId = Integer.valueOf(value);
			value = extras.getString("category_id");
			if (value != null)
				categoryId = Long.valueOf(value);
		}
		// category_id is required; without it creation fails with a RuntimeException before any
		// view is set up.
		if (categoryId == null)
			throw new RuntimeException("No category is passed.");

		// Category 6 lists an author's books, category 7 a publisher's.
		String title = "";
		if (categoryId.longValue() == Constants.CATEGORY_AUTHOR) {
			title = dataManager.getAuthor(Long.valueOf(
					authorPublisherId).longValue()).getName();
		} else if (categoryId.longValue() == Constants.CATEGORY_PUBLISHER) {
			title = dataManager.getPublisher(Long.valueOf(
					authorPublisherId).longValue()).getName();
		} else {
			title = dataManager.getCategory(categoryId.longValue()).getName();
		}

		getSupportActionBar().setTitle(title);
		setContentView(R.layout.store_book_list);

		adapter = new StoreItemAdapter(this, dataManager, categoryId,
				authorPublisherId, dataManager.childCategories(categoryId));
		setListAdapter(adapter);
		getListView().setOnScrollListener(this);
		getListView().setOnItemClickListener(new BookListItemClickListener(this));

		String hint = "";
		if (authorPublisherId != null) {
			if (categoryId.longValue() == Constants.CATEGORY_AUTHOR) {
				hint = dataManager.getAuthor(Long.valueOf(
						authorPublisherId.intValue()).longValue()).getName();
			} else if (categoryId.longValue() == Constants.CATEGORY_PUBLISHER) {
				hint = dataManager.getPublisher(Long.valueOf(
						authorPublisherId.intValue()).longValue()).getName();
			}
		} else {
			hint = dataManager.getCategory(categoryId).getName();
		}

		// Floating 'Loading' view
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		statusView = inflater.inflate(R.layout.store_status, null);

		// Animate statusView
		ImageView image = (ImageView) statusView.findViewById(R.id.image_status);

		// The image's drawable is an AnimationDrawable.
		AnimationDrawable frameAnimation = (AnimationDrawable) image.getDrawable();
		// setCallback lets the drawable invalidate the ImageView on each frame, and
		// setVisible(true, true) restarts from the first frame before start runs the animation.
		frameAnimation.setCallback(image);
		frameAnimation.setVisible(true, true);
		frameAnimation.start();

		// Hidden until more items are loaded
		statusView.setVisibility(View.INVISIBLE);

		// Posted rather than run directly, so the runnable executes only after onCreate returns
		// and the main looper handles the message.
		handler.post(new ShowBookListProgressRunnable(this));
		TextView empty = (TextView) findViewById(android.R.id.empty);
		empty.setText("");

		BookListLoadTask task = new BookListLoadTask(this);
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the floating status view from the window manager fetched in onCreate; the view
		// must have been added to that manager by this point.
		windowManager.removeView(statusView);
		resumed = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen hides the status view and clears loading, so after a resume a new
		// scroll can start another refresh.
		hideStatus();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last visible row reaches the item count: first 10, visible 5, total 15
		// gives 15 >= 15. An empty list also counts, since 0 + 0 >= 0.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		if (loadMore && resumed && !loading && !adapter.isEnd()) {
			loading = true;
			// Show statusView
			statusView.setVisibility(View.VISIBLE);
			BookListRefreshThread thread = new BookListRefreshThread(this);
			thread.start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void hideStatus() {
		// Acts only while loading, so repeated calls leave visibility untouched.
		if (loading) {
			loading = false;
			// Hide statusView
			statusView.setVisibility(View.INVISIBLE);
		}
	}

	public static Runnable getDataListener(BookListActivity activity) {
		return activity.dataListener;
	}

	public static View getStatusView(BookListActivity activity) {
		return activity.statusView;
	}

	public static WindowManager getWindowManager(BookListActivity activity) {
		return activity.windowManager;
	}

	public static void hideStatusOf(BookListActivity activity) {
		activity.hideStatus();
	}

	public static void setLoading(BookListActivity activity, boolean loading) {
		activity.loading = loading;
	}

	public static void setResumed(BookListActivity activity, boolean resumed) {
		activity.resumed = resumed;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// This registration pairs with the removeListener call in onStop.
		LifecycleRegistry.getInstance(this).addListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		LifecycleRegistry.getInstance(this).removeListener();
	}
}
