package unnamed;

import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;

/**
 * Observer of the pager.
 */
public final class PagerDataObserver extends DataSetObserver {

    /**
     * Instance of view pager.
     */
    private ViewPager pager;

    /**
     * Constructs new instances of this observer by assigning it to viewPager.
     * @param viewPager view pager
     */
    public PagerDataObserver(final ViewPager viewPager) {
        super();
        pager = viewPager;
    }

    /** {@inheritDoc} */
    @Override
    public void onChanged() {
        // Data changes and invalidation both make the same single call: the pager's adapter tells
        // the pager its data changed (ViewPager.dataSetChanged is not public).
        pager.getAdapter().notifyDataSetChanged();
    }

    /** {@inheritDoc} */
    @Override
    public void onInvalidated() {
        pager.getAdapter().notifyDataSetChanged();
    }

}
