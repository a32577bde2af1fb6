/*
 * Feeds a list of search results for one query, fetched from DataManager.searchBook in pages of
 * 15. Each row shows title, authors, size, a read-only rating and a thumbnail. Nothing in this
 * class calls loadMore; callers drive paging and can stop on hasReachedEnd. getView rebinds every
 * field on each call, so the cached row views only save inflation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Book;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private DataManager dataManager;
    private String query;
    private boolean loading = false;
    private boolean reachedEnd = false;
    /** Results asked for so far, pages not yet on the list included: the next page's offset. */
    private int requested = 0;
    private List books = new ArrayList();
    @SuppressWarnings("unchecked")
    private Map viewCache = new HashMap();
    private int[] coverSize;
    private CoverImageLoader imageLoader;

    /**
     * The context must be an Activity; getView casts it to reach the layout inflater.
     */
    public SearchResultAdapter(Context context, DataManager dataManager, String query) {
        this.dataManager = dataManager;
        this.query = query;
        this.context = context;

        imageLoader = new CoverImageLoader((Activity) context, StoreUtils.getDensitySuffix(context));
        coverSize = StoreUtils.getThumbDensitySize(context);
    }
    public void loadMore() {
        // Without a network nothing is fetched and reachedEnd stays false, so the caller can retry
        // later.
        if (StoreUtils.isNetworkAvailable(context) && !reachedEnd && !loading) {
            loading = true;

            // This offset is one-based: with 15 results asked for, the next request starts at 16.
            List newBooks = dataManager.searchBook(query, requested + 1, 15 /* page length is 15 */);
            requested += newBooks.size();
            // An empty page, or one shorter than 15, ends paging; e.g. after 30 results, a page of
            // 7 makes requested 37.
            if (newBooks.isEmpty()) {
                reachedEnd = true;
            } else {
                StoreUtils.addOnUiThread(context, books, newBooks);

                if (newBooks.size() != 15) { // page length is 15
                    reachedEnd= true;
                }
            }

            loading = false;
        }
    }
    /**
     * Lets the caller stop asking for more once a short or empty page has arrived.
     */
    public boolean hasReachedEnd() {
        return reachedEnd;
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
    public long getItemId(int pos) {
        Book book = (Book) books.get(pos);
        return book.getId();
    }
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // setup the view
        int index = pos % 15;
        // Row views are cached by pos % 15, so positions 2, 17 and 32 all get the same View
        // object, bound to whichever position asked last.
        View v = (View) viewCache.get(index);
        if (v == null) {
            v = ((Activity) context).getLayoutInflater().inflate(R.layout.store_book_item, parent, false);
            viewCache.put(index, v);
        }

        // setup the views
        TextView title = (TextView) v.findViewById(R.id.book_title);
        TextView authors = (TextView) v.findViewById(R.id.book_authors);
        TextView size = (TextView) v.findViewById(R.id.book_size);
        RatingBar rate = (RatingBar) v.findViewById(R.id.book_rate);
        Book b = (Book) books.get(pos);

        title.setText(b.getTitle());
        authors.setText(b.getAuthors());
        rate.setIsIndicator(true);
        size.setText(StoreUtils.formatSize(b.getSize()));
        rate.setRating(Float.valueOf(b.getRate()));

        // the imageview
        ImageView icon = (ImageView) v.findViewById(R.id.book_icon);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setLayoutParams(new LinearLayout.LayoutParams(coverSize[0], coverSize[1]));
        // The cover is requested again on every bind, since the shared row view may last have
        // shown another book.
        imageLoader.loadCover(b.getId(), icon);

        return v;
    }
}
