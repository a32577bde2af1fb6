/*
 * Stand-in for the two-way grid view library (com.jess.ui, TwoWayGridView), which no registry serves.
 * A grid that scrolls sideways: as many rows as fit in its height, columns side by side, and only the
 * columns in view are asked from the adapter.
 */
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TwoWayGridView extends TwoWayAbsListView {

	private int columnWidth;
	private int firstPosition;

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColumnWidth(int width) {
		columnWidth = width;
		requestLayout();
	}

	@Override
	int positionOf(int childIndex) {
		return firstPosition + childIndex;
	}

	private void measureCell(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		int width = columnWidth > 0 ? columnWidth : lp != null && lp.width > 0 ? lp.width : 0;
		int height = lp != null && lp.height > 0 ? lp.height : 0;
		child.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			View first = adapter.getView(0, null, this);
			measureCell(first);
			int wanted = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, wanted) : wanted;
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0)
			return;
		View first = adapter.getView(0, null, this);
		measureCell(first);
		int cellWidth = Math.max(1, first.getMeasuredWidth());
		int cellHeight = Math.max(1, first.getMeasuredHeight());
		int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int rows = Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / cellHeight);
		int columns = (count + rows - 1) / rows;
		scrollOffset = Math.max(0, Math.min(scrollOffset, columns * cellWidth - visibleWidth));
		int firstColumn = scrollOffset / cellWidth;
		firstPosition = firstColumn * rows;
		for (int column = firstColumn; column < columns && column * cellWidth - scrollOffset < visibleWidth; column++) {
			for (int row = 0; row < rows; row++) {
				int position = column * rows + row;
				if (position >= count)
					break;
				// Each cell is asked from the adapter with no convertView, and all children are
				// removed on every layout, so nothing is recycled. The library's grid, like
				// GridView, passes recycled views back to getView.
				View child = position == 0 ? first : adapter.getView(position, null, this);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
				measureCell(child);
				int left = getPaddingLeft() + column * cellWidth - scrollOffset;
				int top = getPaddingTop() + row * cellHeight;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
		invalidate();
	}
}
