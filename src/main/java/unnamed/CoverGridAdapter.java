/*
 * Feeds a grid of book covers for one category, fetching books from DataManager in pages of 8 and
 * keeping one ImageView per position. getView builds each cover view once and starts its image
 * load. When it builds the last cover of a page, it starts a LoadMoreThread, which calls loadMore
 * off the UI thread and then has HideStatusRunnable refresh the grid. The loading and reachedEnd
 * flags block repeat or further fetches until clear resets them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Book;
import com.jess.ui.TwoWayAbsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CoverGridAdapter extends BaseAdapter {
    private boolean loading = false;
    private boolean reachedEnd = false;
    /** Books asked for so far, pages not yet on the list included: the next page's offset. */
    private int requested = 0;
    /**
     * Maps a position to its ImageView; each view is built once and returned whenever that
     * position is shown again, and convertView is not used.
     */
    private Map viewCache = new HashMap();
    private List books = new ArrayList();
    private DataManager dataManager;
    private Long categoryId;
    /**
     * HideStatusRunnable reads view to find the grid_status spinner, and LoadMoreThread casts
     * context to an Activity.
     */
    View view;
    Context context;
    private int coverWidth;
    private int coverHeight;
    private CoverImageLoader imageLoader;

    public CoverGridAdapter(Context context, View view, DataManager dataManager, Long categoryId) {
        this.dataManager = dataManager;
        this.categoryId = categoryId;
        this.context = context;
        this.view = view;

        viewCache.clear();

        int[] coverSize = StoreUtils.getCoverDensitySize(context);
        coverWidth = coverSize[0];
        coverHeight = coverSize[1];
        imageLoader = new CoverImageLoader((Activity) context, StoreUtils.getDensitySuffix(context));
    }
    public void loadMore() {
        // Without a network nothing is fetched and reachedEnd stays false, so a later call can
        // retry.
        if (StoreUtils.isNetworkAvailable(context) && !reachedEnd && !loading) {
            loading = true;

            // The offset is the number of books asked for; no sort order is passed.
            List newBooks = dataManager.loadBook(categoryId, null, requested, 8 /* page length is 8 */);
            requested += newBooks.size();
            if (newBooks.isEmpty()) {
                reachedEnd = true;
            } else {
                StoreUtils.addOnUiThread(context, books, newBooks);

                // A short page means the source has run out: after 16 books, a page of 5 makes
                // requested 21 and ends paging.
                if (newBooks.size() != 8) { // page length is 8
                    reachedEnd = true;
                }
            }

            loading = false;
        }
    }
    public void clear() {
        books.clear();
        viewCache.clear();
        reachedEnd = false;
        // loading is left as it is; the next loadMore starts again from offset 0.
        requested = 0;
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
        Book b = (Book) books.get(position);
        return b.getId();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Book b = (Book) books.get(position);

        ImageView i = null;
        i = (ImageView) viewCache.get(position);
        if (i == null) {
            i = new ImageView(context);
            i.setLayoutParams(new TwoWayAbsListView.LayoutParams(coverWidth, coverHeight));
            i.setAdjustViewBounds(false);
            i.setScaleType(ImageView.ScaleType.FIT_XY);
            i.setPadding(8, 8, 8, 8);
            i.setBackgroundResource(R.drawable.myshadow);
            i.setImageResource(R.drawable.book);
            imageLoader.loadCover(b.getId(), i);
            viewCache.put(position, i);

            // load the next page when the last cover of a page is shown
            if ((position + 1) != 0 && (position + 1) % 8 /* page length is 8 */== 0 && !reachedEnd) {
                new LoadMoreThread(this).start();
            }
        }

        return i;
    }
}
