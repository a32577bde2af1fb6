/*
 * setAdapter replaces all child views with one tab view per adapter position and marks tab 0
 * selected. When registered as the pager's page-change listener, it moves the selection with each
 * onPageSelected; the scroll callbacks do nothing.
 */
package com.lannovio.store.swipey;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The strip of tab titles above a ViewPager; the tab of the page shown is marked selected.
 */
public class SwipeyTabs extends LinearLayout implements ViewPager.OnPageChangeListener {

	public SwipeyTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setAdapter(SwipeyTabsAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getTab(i, this));
		}
		// With an empty adapter there is no child, so nothing is selected.
		onPageSelected(0);
	}

	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			// Visits every tab, so exactly one is selected when the position is in range, and none
			// when it is not.
			getChildAt(i).setSelected(i == position);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
