/*
 * Feeds a list of store books page by page. loadMore asks the DataManager for up to 15 books at
 * the next offset and passes them, with the book list, to StoreUtils.addOnUiThread. getView fills
 * one of 15 rows built up front with a book's title, authors, size, rating, price and cover. The
 * requested and allLoaded fields carry the paging state from call to call, and loading turns away
 * a second call while one is running.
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
import com.lannovio.store.model.Book;

import java.util.ArrayList;
import java.util.List;

public final class BookListAdapter extends BaseAdapter {
    
	private DataManager dataManager;
    private Long filterId;
    private Integer subFilterId;
	private Context context;
	private List<Book> books = new ArrayList<Book>();
	private boolean loading = false;
	/** Books asked for so far, pages not yet on the list included: the next page's offset. */
	private int requested = 0;
	/**
	 * Set once a page comes back empty or short; from then on loadMore returns at once.
	 */
	private boolean allLoaded = false;	private LayoutInflater inflater;
	private CoverImageLoader imageLoader;
	private int[] iconSize;
	/**
	 * Serves as the page size for loadMore and as the number of row views built in the
	 * constructor.
	 */
	private static final int MORE_COUNT = 15;
	/**
	 * These rows are built up front, and getView picks one by position modulo MORE_COUNT instead
	 * of using convertView.
	 */
	private List<View> itemViews = new ArrayList<View>();
    
	public BookListAdapter(Context context, DataManager dataManager, Long filterId, Integer subFilterId) { 
        this.dataManager = dataManager;
        this.filterId = filterId;
		this.context = context;
        this.subFilterId = null;
		// The context is cast to Activity here and on the next line, so a context that is not an
		// Activity fails at construction.
		imageLoader = new CoverImageLoader((Activity) context, StoreUtils.getDensitySuffix(context));
		this.inflater = ((Activity) context).getLayoutInflater(); 
		this.iconSize = StoreUtils.getThumbDensitySize(context);
		for (int index = 0; index < MORE_COUNT; index++) {
			itemViews.add(inflater.inflate(R.layout.store_book_item, null, false)); 
		}
	}
	
	public final void loadMore() {
		// None of the three guards changes any state, so a refused call leaves the paging exactly
		// as it was.
		if ( !StoreUtils.isNetworkAvailable(this.context) ) return;
		if ( allLoaded ) return;
		if ( loading ) return;
		loading = true;
		// The offset is the number of books asked for, so pages follow on at 0, 15, 30 and so
		// on.
		List<Book> moreBooks = dataManager.loadBook(filterId, subFilterId, requested, MORE_COUNT );
		// requested grows by the number of books actually returned. After two full pages it is 30;
		// a page of 7 then takes it to 37 and, being short, sets allLoaded.
		requested += moreBooks.size();
		if ( moreBooks.isEmpty() ) {
			allLoaded = true;
		} else {
			StoreUtils.addOnUiThread(context, books, moreBooks);
			// A page shorter than MORE_COUNT means there is nothing further to fetch.
			if ( moreBooks.size() != MORE_COUNT ) {
				allLoaded = true;
			}
		}
		loading = false;
	}
	
	public final boolean isAllLoaded() {
		return this.allLoaded;
	}
	
	@Override
	public final int getCount() {
		return books.size();
	}

	@Override
	public final Object getItem(int index) {
		return books.get(index);
	}

	@Override
	public final long getItemId(int index) {
		return books.get(index).getId();
	}
	
	@Override 
	public final View getView(int pos, View convertView, ViewGroup parent) { 
		// Position 17 maps to row view 2, the same view position 2 uses. The view is refilled from
		// the book at pos on every call.
		int index = pos % MORE_COUNT;
		View itemView = itemViews.get(index);
		TextView title = (TextView)itemView.findViewById(R.id.book_title);
        TextView author = (TextView)itemView.findViewById(R.id.book_authors);
        TextView size = (TextView)itemView.findViewById(R.id.book_size);
        TextView price = (TextView)itemView.findViewById(R.id.book_price);
        RatingBar rate = (RatingBar)itemView.findViewById(R.id.book_rate);
        Book book = books.get(pos);
        title.setText(book.getTitle());
        author.setText(book.getAuthors());
        rate.setIsIndicator(true);
        size.setText(StoreUtils.formatSize(book.getSize().longValue()));        
        rate.setRating(Float.valueOf(book.getRate()));
        
        // The price field may be absent from the layout, so it is filled only when found.
        if (price != null) {
            // A null or "0" rights value shows the free label. Any other value, such as "25000",
            // gets thousands separators from StoreUtils and the currency string appended.
            if (book.getRights() == null || "0".equals(book.getRights())) {
            	price.setText(R.string.free);
            } else {
            	price.setText(
            			StoreUtils.addThousandsSeparators(book.getRights()) + " " + context.getResources().getString(R.string.rials));                
            }
        }
        
        ImageView imageView = (ImageView) itemView.findViewById(R.id.book_icon);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY); 
        // The cover is sized to the density-dependent thumbnail size, width then height, before
        // the loader fills it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize[0], iconSize[1]);
        imageView.setLayoutParams(params);
        imageLoader.loadCover(book.getId(), imageView);
        return itemView; 
    } 
}
