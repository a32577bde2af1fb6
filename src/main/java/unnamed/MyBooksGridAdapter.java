/*
 * Feeds a grid of book covers read from DataManager.fetchMyBooksLazy in pages of 16, optionally
 * filtered by a search query, with one cached ImageView per position. getView builds each cover
 * once. When it builds the last cover of a page, it starts a MyBooksLoadThread, which calls
 * loadMore off the UI thread and then notifies the adapter. search resets paging and loads its
 * first page on the calling thread. Unlike CoverGridAdapter, loadMore does no network check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Book;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyBooksGridAdapter extends BaseAdapter {
    Context context;
    private DataManager dataManager;
    private String query;
    private boolean loading = false;
    private boolean reachedEnd = false;
    /** Books asked for so far, pages not yet on the list included: the next page's offset. */
    private int requested = 0;
    private List books = new ArrayList();
    private Map viewCache = new HashMap();
    private int coverWidth;
    private int coverHeight;
    private CoverImageLoader imageLoader;

    public MyBooksGridAdapter(Context context, DataManager dataManager) {
        this.dataManager = dataManager;
        this.context = context;

        viewCache.clear();

        int[] coverSize = StoreUtils.getCoverDensitySize(context);
        coverWidth = coverSize[0];
        coverHeight = coverSize[1];
        imageLoader = new CoverImageLoader((Activity) context, StoreUtils.getDensitySuffix(context));
    }
    public void loadMore() {
        if (!reachedEnd && !loading) {
            loading = true;

            // The offset is the number of books asked for; query stays null until search is
            // called.
            Cursor cur = dataManager.fetchMyBooksLazy(requested, 16 /* page length is 16 */, query);
            // A null cursor adds nothing and leaves reachedEnd false, so a later call asks for the
            // same offset again.
            if (cur != null) {
                List newBooks = new ArrayList();
                // Each row becomes a Book with id, title, authors and rate text. moveToFirst is
                // false on an empty cursor, which leaves newBooks empty and ends paging.
                if (cur.moveToFirst()) {
                    do {
                        long bookId = cur.getLong(cur.getColumnIndex("bok_id"));
                        String title = cur.getString(cur.getColumnIndex("bok_title"));
                        String author = cur.getString(cur.getColumnIndex("bok_authors"));
                        String rate = cur.getString(cur.getColumnIndex("bok_rate"));

                        Book b = new Book();
                        b.setId(bookId);
                        b.setTitle(title);
                        b.setAuthors(author);
                        b.setRate(rate);

                        newBooks.add(b);
                    } while (cur.moveToNext());
                }

                if (newBooks.isEmpty()) {
                    reachedEnd = true;
                } else {
                    StoreUtils.addOnUiThread(context, books, newBooks);
                    // The offset grows only by rows actually returned: two full pages give 32,
                    // then a page of 5 gives 37 and sets reachedEnd.
                    requested += newBooks.size();

                    if (newBooks.size() != 16) { // page length is 16
                        reachedEnd = true;
                    }
                }
            }

            // The cursor is closed once its rows are copied into Book objects, so only the copied
            // Books outlive it.
            if (cur != null) {
                cur.close();
            }

            loading = false;
        }
    }
    public void search(String query) {
        this.query = query;
        reachedEnd = false;
        requested = 0;

        books.clear();
        viewCache.clear();

        // Loads synchronously on the caller's thread before notifying; a query with no matches
        // sets reachedEnd at once.
        loadMore();
        this.notifyDataSetChanged();
    }
    /**
     * Leaves viewCache and query untouched; search is the call that also empties the view cache.
     */
    public void clear() {
        books.clear();
        reachedEnd = false;
        requested = 0;
    }
    @Override
    public int getCount() {
        return books.size();
    }
    @Override
    public Object getItem(int pos) {
        return books.get(pos);
    }
    @Override
    public long getItemId(int pos) {
        Book b = (Book) books.get(pos);
        return b.getId();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Book b = (Book) books.get(position);

        ImageView i = (ImageView) viewCache.get(position);
        if (i == null) {
            i = new ImageView(context);
            i.setLayoutParams(new AbsListView.LayoutParams(coverWidth, coverHeight));
            i.setAdjustViewBounds(false);
            i.setScaleType(ImageView.ScaleType.FIT_XY);
            i.setPadding(8, 8, 8, 8);
            i.setBackgroundResource(R.drawable.myshadow2);
            // Each cover shows the book placeholder until the guide drawable or the loaded cover
            // replaces it.
            i.setImageResource(R.drawable.book);
            // book 1234 is the bundled guide
            if (b.getId() == 1234l) {
                i.setImageResource(R.drawable.guide);
            } else {
                imageLoader.loadCover(b.getId(), i);
            }
            viewCache.put(position, i);

            // load the next page when the last cover of a page is shown
            if ((position + 1) != 0 && (position + 1) % 16 /* page length is 16 */== 0 && !reachedEnd) {
                // Positions 15, 31 and 47 close a page of 16; the thread starts only when that
                // cover's view is first built.
                new MyBooksLoadThread(this).start();
            }
        }

        return i;
    }
}
