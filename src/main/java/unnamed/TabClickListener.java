/*
 * Click handler for one tab header that switches the activity's view pager to the page index the
 * header was built with.
 */
package unnamed;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

	private TabPagerAdapter adapter;
	private int position;

	TabClickListener(TabPagerAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.viewPager.setCurrentItem(position);
	}
}
