/*
 * Stand-in for the two-way grid view library (com.jess.ui, TwoWayGridView), which no registry serves.
 * The list part: keeps the adapter, follows its changes, scrolls sideways by dragging and turns a tap
 * on a child into an item click. TwoWayGridView lays the children out.
 */
package com.jess.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public abstract class TwoWayAbsListView extends TwoWayAdapterView<ListAdapter> {

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	ListAdapter adapter;
	int scrollOffset;
	private float downX, lastX;
	private boolean dragging;
	private final int touchSlop;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public TwoWayAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		scrollOffset = 0;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		requestLayout();
	}

	/**
	 * Only sideways drags and taps are handled here, with no fling, long press or vertical
	 * scrolling. The library's list, a fork of AbsListView, flings and can scroll either way.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
				dragging = true;
				if (getParent() != null)
					getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging) {
				scrollOffset += (int) (lastX - event.getX());
				requestLayout();
			}
			lastX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (event.getX() >= child.getLeft() && event.getX() < child.getRight()
							&& event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
						int position = positionOf(i);
						performItemClick(child, position, adapter.getItemId(position));
						break;
					}
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** Adapter position of the child at the given index. */
	abstract int positionOf(int childIndex);
}
