/*
 * Searches the store and shows the results in a list that loads more pages when scrolled to the
 * bottom. startSearch builds a SearchResultAdapter for the typed query and registers this activity
 * as the scroll listener. onScroll then starts a SearchThread for the next page and shows an
 * overlay status view, which hideStatusView hides again. The resumed and loadingMore flags limit
 * paging to the foreground and to one thread at a time. Static accessors give helper classes the
 * private status view, window manager, status runnable and flags.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovio.R;

import unnamed.HideSearchStatusRunnable;
import unnamed.LifecycleRegistry;
import unnamed.SearchEditorActionListener;
import unnamed.SearchItemClickListener;
import unnamed.SearchResultAdapter;
import unnamed.SearchThread;
import unnamed.ShowSearchProgressRunnable;

public class SearchActivity extends AbstractListActivity implements AbsListView.OnScrollListener
{
	public SearchResultAdapter		resultsAdapter;
	public Handler					handler		= new Handler();
	private HideSearchStatusRunnable	statusHandler	= new HideSearchStatusRunnable(this);
	private View					statusView;
	private WindowManager			windowManager;
	private boolean					resumed;
	private boolean					loadingMore;

	private void hideStatusView()
	{
		// Acts only while a page is loading, so extra calls do nothing. Clearing loadingMore lets
		// onScroll start the next page.
		if(loadingMore)
		{
			loadingMore = false;
			statusView.setVisibility(View.INVISIBLE);
		}
	}

	public final void startSearch()
	{
		final EditText searchText = (EditText) findViewById(R.id.search);
		// The query is trimmed and each space becomes '+', so "  war and peace " becomes
		// "war+and+peace". An all-blank entry starts no search.
		final String query = searchText.getText().toString().trim().replaceAll(" ", "+");
		if(!"".equals(query))
		{
			resultsAdapter = new SearchResultAdapter(this, dataManager, query);
			setListAdapter(resultsAdapter);
			// The scroll listener is set only after an adapter exists, so onScroll never sees a
			// null resultsAdapter.
			getListView().setOnScrollListener(this);
			getListView().setOnItemClickListener(new SearchItemClickListener(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_search);
		final EditText searchText = (EditText) findViewById(R.id.search);
		searchText.setOnEditorActionListener(new SearchEditorActionListener(this, searchText));
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The status view is inflated without a parent. Its animation starts now, while the view
		// stays invisible until paging begins.
		statusView = inflater.inflate(R.layout.store_status, null);
		final ImageView loading = (ImageView) statusView.findViewById(R.id.image_status);
		final AnimationDrawable drawable = (AnimationDrawable) loading.getDrawable();
		drawable.setCallback(loading);
		drawable.setVisible(true, true);
		drawable.start();
		statusView.setVisibility(View.INVISIBLE);
		handler.post(new ShowSearchProgressRunnable(this));
		((TextView) findViewById(android.R.id.empty)).setText("");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removes the status view from the window manager before the activity goes away.
		windowManager.removeView(statusView);
		resumed = false;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Hides the status view and clears resumed, so no paging starts while the activity is
		// paused.
		hideStatusView();
		resumed = false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		resumed = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// True when the last visible row reaches the end. First row 10 with 8 rows visible out of
		// 18 gives 18 >= 18.
		final boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		if(loadMore && resumed && !loadingMore && !resultsAdapter.hasReachedEnd())
		{
			// Set before the thread starts, so further scroll events during the load skip this
			// block.
			loadingMore = true;
			statusView.setVisibility(View.VISIBLE);
			final SearchThread thread = new SearchThread(this);
			thread.start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	public static void hideStatus(SearchActivity activity)
	{
		activity.hideStatusView();
	}

	public static Runnable getStatusHandler(SearchActivity activity)
	{
		return activity.statusHandler;
	}

	public static View getStatusView(SearchActivity activity)
	{
		return activity.statusView;
	}

	public static WindowManager getWindowManager(SearchActivity activity)
	{
		return activity.windowManager;
	}

	public static void setResumed(SearchActivity activity, boolean resumed)
	{
		activity.resumed = resumed;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		LifecycleRegistry.getInstance(this).addListener(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		LifecycleRegistry.getInstance(this).removeListener();
	}
}
