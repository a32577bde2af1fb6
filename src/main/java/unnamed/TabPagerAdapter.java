/*
 * Supplies the tab activity's pager with one page per tab title and a tappable header for each
 * page. Headers are inflated from the tab indicator layout, and tapping one jumps the pager to its
 * page through TabClickListener. getItem builds pages by position: the three category positions
 * get category fragments of different kinds, and the five book list positions get book list
 * fragments with list ids 1 to 5. Any other position gets a book list fragment whose id is the
 * position itself.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.lannovio.Constants;
import com.lannovio.R;
import com.lannovio.store.TabActivity;
import com.lannovio.store.fragment.CategoryFragment;
import com.lannovio.store.swipey.SwipeyTabs;
import com.lannovio.store.swipey.SwipeyTabsAdapter;

/**
 * Adapter class responsible for providing and configuring pages
 */
public final class TabPagerAdapter extends FragmentPagerAdapter implements SwipeyTabsAdapter {
	/**
	 * Package-visible so that TabClickListener can reach the view pager through it.
	 */
	final TabActivity activity;

	private final Context context;

	public TabPagerAdapter(TabActivity activity, Context context, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final TextView getTab(final int position, SwipeyTabs tabLayout) {
		TextView tab = (TextView) LayoutInflater.from(context).inflate(R.layout.swipey_tab_indicator, tabLayout, false);
		// position must be below tabTitles.length, the same value getCount returns, so headers and
		// pages stay in step.
		tab.setText(activity.tabTitles[position]);
		tab.setOnClickListener(new TabClickListener(this, position));
		return tab;
	}

	@Override
	public final int getCount() {
		// get item count - equal to number of tabs
		return activity.tabTitles.length;
	}

	/**
	 * This method will be invoked when a page is requested to be created
	 */
	@Override
	public final Fragment getItem(int position) {
		SherlockListFragment subfrag;
		switch (position) {
		case Constants.FRAGMENT_POSITION_CATEGORY:
			// All three category pages use the same fragment class and differ only in the category
			// kind passed to it.
			subfrag = new CategoryFragment(activity, activity.dataManager, Constants.CATEGORY);
			break;
		case Constants.FRAGMENT_POSITION_AUTHOR:
			subfrag = new CategoryFragment(activity, activity.dataManager, Constants.CATEGORY_AUTHOR);
			break;
		case Constants.FRAGMENT_POSITION_PUBLISHER:
			subfrag = new CategoryFragment(activity, activity.dataManager, Constants.CATEGORY_PUBLISHER);
			break;
		case Constants.FRAGMENT_POSITION_FEATURED:
			// List ids 1 to 5 are fixed for each named position and do not depend on that
			// position's numeric value.
			subfrag = new BookListFragment(activity, activity.dataManager, 1L);
			break;
		case Constants.FRAGMENT_POSITION_TOP_NEW:
			subfrag = new BookListFragment(activity, activity.dataManager, 2L);
			break;
		case Constants.FRAGMENT_POSITION_TOP_RATED:
			subfrag = new BookListFragment(activity, activity.dataManager, 3L);
			break;
		case Constants.FRAGMENT_POSITION_TOP_DOWNLOADED:
			subfrag = new BookListFragment(activity, activity.dataManager, 4L);
			break;
		case Constants.FRAGMENT_POSITION_PAID:
			subfrag = new BookListFragment(activity, activity.dataManager, 5L);
			break;
		default:
			// Unlisted positions use the position as the list id; position 9, for example, would
			// load list 9.
			subfrag = new BookListFragment(activity, activity.dataManager, (long) position);
			break;
		}
		return subfrag;

	}

}
