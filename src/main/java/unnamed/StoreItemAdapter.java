/*
 * Feeds a list that mixes category rows and book rows. It starts with the given items and appends
 * books from DataManager.loadBook in pages of 15 for one parent and sort order. getView picks the
 * row type by the item's class: books reuse 15 rows inflated up front, and categories use rows
 * built on demand, both chosen by position % 15. Callers drive paging through loadMore and stop
 * once isEnd is true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Abstract;
import com.lannovio.store.model.Book;
import com.lannovio.store.model.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StoreItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items = new ArrayList();
    private boolean loading = false;
    private boolean reachedEnd = false;
    /** Items asked for so far, pages not yet on the list included: the next page's offset. */
    private int requested = 0;
    private Context context;
    private DataManager dataManager;
    private Long parentId;
    private Integer sortOrder;
    /**
     * Fifteen book rows are inflated in the constructor; a book at position p always uses row p %
     * 15.
     */
    private List itemViews = new ArrayList();
    private CoverImageLoader imageLoader;
    /**
     * Category rows are keyed by position % 15 and inflated the first time that key is needed.
     */
    private Map categoryViews = new HashMap();
    private int[] coverSize;

    /**
     * The context must be an Activity, because it is cast for the loader and the inflater.
     */
    public StoreItemAdapter(Context context, DataManager dataManager, Long parentId, Integer sortOrder, List initialItems) {
        this.dataManager = dataManager;
        this.parentId = parentId;
        this.context = context;
        this.sortOrder = sortOrder;

        imageLoader = new CoverImageLoader((Activity) context, StoreUtils.getDensitySuffix(context));
        inflater = (((Activity) context).getLayoutInflater());
        coverSize = StoreUtils.getThumbDensitySize(context);
        for (int i = 0; i < 15; i++) {
            // page has 15 items
            itemViews.add(inflater.inflate(R.layout.store_book_item, null, false));
        }

        // The initial items are not counted in the paging offset.
        items.addAll(initialItems);
    }

    /**
     * Each item must be an Abstract, or this cast, and so getItem, throws ClassCastException.
     */
    public Abstract getAbstract(int position) {
        return (Abstract) items.get(position);
    }
    public void loadMore() {
        // Without a network nothing is fetched and the end flag stays false, so a later call can
        // retry.
        if (StoreUtils.isNetworkAvailable(context) && !reachedEnd && !loading) {
            loading = true;

            List newItems = dataManager.loadBook(parentId, sortOrder, requested, 15 /* page length is 15 */);
            // With 4 initial items and one full page loaded, items holds 19 but requested is 15,
            // which is the next offset.
            requested += newItems.size();
            if (newItems.isEmpty()) {
                reachedEnd = true;
            } else {
                StoreUtils.addOnUiThread(context, items, newItems);

                if (newItems.size() != 15) {
                    reachedEnd= true;
                }
            }

            loading = false;
        }
    }
    public boolean isEnd() {
        return reachedEnd;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return getAbstract(position);
    }
    @Override
    public long getItemId(int position) {
        Object obj = items.get(position);

        long id;
        if (obj instanceof Book) {
            id = ((Book) obj).getId();
        } else if (obj instanceof Category) {
            id = ((Category) obj).getId();
        } else {
            // Only Book and Category have ids here; any other item type throws.
            throw new RuntimeException("unknown instance of object:" + obj);
        }

        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        Object obj = items.get(position);

        if (obj instanceof Book) {
            // setup the views
            int pos = position % 15 /* page length is 15 */;
            // Books at positions 3 and 18 share one row View, which is rebound on each call.
            v = (View) itemViews.get(pos);

            TextView title = (TextView) v.findViewById(R.id.book_title);
            TextView authors = (TextView) v.findViewById(R.id.book_authors);
            TextView size = (TextView) v.findViewById(R.id.book_size);
            TextView price = (TextView) v.findViewById(R.id.book_price);
            RatingBar rate = (RatingBar) v.findViewById(R.id.book_rate);

            Book b = (Book) obj;
            title.setText(b.getTitle());
            authors.setText(b.getAuthors());
            rate.setIsIndicator(true);
            size.setText(StoreUtils.formatSize(b.getSize()));
            rate.setRating(Float.valueOf(b.getRate()));
            // The price view may be absent from the layout, so it is set only when found.
            if (price != null) {
                // Null or "0" rights show the free label; any other value shows the separated
                // amount followed by the rials string.
                if (b.getRights() != null && !"0".equals(b.getRights())) {
                    price.setText(StoreUtils.addThousandsSeparators(b.getRights()) + " "
                            + context.getResources().getString(R.string.rials));
                } else {
                    price.setText(R.string.free);
                }
            }

            // the imageview
            ImageView icon = (ImageView) v.findViewById(R.id.book_icon);
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            icon.setLayoutParams(new LinearLayout.LayoutParams(coverSize[0], coverSize[1]));
            // The cover is requested on every bind, because the shared row may last have shown
            // another book.
            imageLoader.loadCover(b.getId(), icon);
        } else if (obj instanceof Category) {
            Category category = (Category) obj;

            // setup the view
            int pos = position % 15 /* page length is 15 */;
            v = (View) categoryViews.get(pos);
            if (v == null) {
                v = inflater.inflate(R.layout.store_cat_item, parent, false);
                categoryViews.put(pos, v);
            }

            // setup the views
            TextView title = (TextView) v.findViewById(R.id.category_title);
            TextView count = (TextView) v.findViewById(R.id.category_count);
            title.setText(category.getName());
            Long icount = category.getCount();
            // A count of 12 shows as (12); a null count leaves the field empty.
            String scount = icount != null ? "(" + icount.toString() + ")" : "";

            count.setText(scount);
        }

        // v stays null only when the item is neither a Book nor a Category, so that case throws
        // here.
        if (v == null) {
            throw new RuntimeException("unknown instance of object:" + obj);
        }

        return v;
    }
}
