/*
 * Asks the BookActivity to refresh its comments on every scroll callback in which the last item is
 * visible. Scroll state changes are ignored.
 */
package unnamed;

import android.widget.AbsListView;

import com.lannovio.store.BookActivity;

public final class BookListScrollListener implements AbsListView.OnScrollListener {
    private BookActivity activity;

    public BookListScrollListener(BookActivity a) {
        this.activity = a;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // For example, first=5, visible=5 and total=10 give 10 >= 10, so loading triggers; an
        // empty list (0+0 >= 0) also triggers.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

        if (loadMore)
            this.activity.refreshComments();
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        return;
    }
}
