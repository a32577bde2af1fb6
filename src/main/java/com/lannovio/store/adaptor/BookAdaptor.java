/*
 * Paged list adapter that shows the books of one category, author or publisher as rows with title,
 * authors, size, rating, price and cover. fillMoreData fetches the next page from DataManager and
 * appends it to books. getView then fills one of fifteen rows that the constructor built once,
 * choosing it by position. fillMoreData does not call notifyDataSetChanged, so the caller must do
 * so before the list view shows new books.
 */
package com.lannovio.store.adaptor;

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
import com.lannovio.communication.GeneralCommunication;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Book;
import com.lannovio.store.util.ImageHelper;
import com.lannovio.store.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookAdaptor extends BaseAdapter {

    /**
     * Number of books asked for in each request, and also the number of rows built ahead of time.
     */
    public static final int PAGE_SIZE = 15;

    Context context;
    LayoutInflater inflater;
    ImageHelper imageHelper;
    Map<Long, View> viewMap = new HashMap<Long, View>();

    int[] size;

    List<Book> books = new ArrayList<Book>();
    DataManager dataManager;
    Long category;
    Integer authorOrPublisher;
    /**
     * filling blocks a second fetch while one is under way. noMoreData turns true after an empty
     * or short page and is never reset here, so fetching then stops for good.
     */
    boolean filling = false, noMoreData = false;
    List<View> cachedItemsView = new ArrayList<View>();

    public BookAdaptor(Context context, DataManager dataManager, Long category, Integer authorOrPublisher) {

        this.dataManager = dataManager;
        this.category = category;
        this.context = context;
        this.authorOrPublisher = authorOrPublisher;
        this.imageHelper = new ImageHelper((Activity) context, Utils.imageSuffix(context));
        inflater = ((Activity) context).getLayoutInflater();
        this.size = Utils.imageSize(this.context);

        // One pre-inflated row per page slot, reused cyclically by getView
        for (int i = 0; i < PAGE_SIZE; i++) {
            View row = inflater.inflate(R.layout.store_book_item, null, false);
            this.cachedItemsView.add(row);
        }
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
        return books.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows come from the fixed cache, not from convertView. Position 17 uses cached row 17 %
        // 15 = 2, the same view object as position 2, so every field is set again on each call.
        int cachedId = position % PAGE_SIZE;
        View row = this.cachedItemsView.get(cachedId);

        TextView book_title = (TextView) row.findViewById(R.id.book_title);
        TextView book_authors = (TextView) row.findViewById(R.id.book_authors);
        TextView book_size = (TextView) row.findViewById(R.id.book_size);
        TextView book_price = (TextView) row.findViewById(R.id.book_price);
        RatingBar book_rate = (RatingBar) row.findViewById(R.id.book_rate);

        Book book = this.books.get(position);

        // ---TITLE---
        book_title.setText(book.getTitle());

        book_authors.setText(book.getAuthors());

        book_rate.setIsIndicator(true);

        // ---SIZE---
        book_size.setText(Utils.shortFileSize(book.getSize()));

        // RATE
        book_rate.setRating(Float.valueOf(book.getRate()));

        // The price view is null-checked before use. A rights value of null or "0" shows the free
        // label; any other value is formatted and followed by the rials label.
        if (book_price != null) {

            if (book.getRights() != null && !"0".equals(book.getRights())) {
                book_price.setText(Utils.priceString(book.getRights()) + " " + this.context.getResources().getString(R.string.rials));
            } else {
                book_price.setText(R.string.free);
            }
        }

        // ---IMAGE---
        ImageView imageView = (ImageView) row.findViewById(R.id.book_icon);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Cover size comes from Utils.imageSize, read once in the constructor, with index 0 as
        // width and index 1 as height.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(this.size[0], this.size[1]));
        this.imageHelper.setBookImage(book.getId(), imageView);

        return row;

    }

    public static void main(String[] args) {
        new GeneralCommunication(1, "fa").getCommentList(1l, 0, 10, "", 1);
    }

    /**
     * The request offset is the number of books already held: with 30 loaded, the call asks for 15
     * books starting at 30. When offline, the call does nothing and leaves both flags unchanged.
     */
    public void fillMoreData() {

        if (Utils.isOnline(this.context) && !noMoreData && !filling) {
            filling = true;
            List<Book> list = dataManager.loadBook(this.category, this.authorOrPublisher, this.getCount(), PAGE_SIZE);
            if (list.isEmpty()) {
                noMoreData = true;
            } else {
                this.books.addAll(list);
                // A page shorter than PAGE_SIZE counts as the last one: 15 asked and 9 returned
                // turns noMoreData true, so no further request is made.
                if (list.size() != PAGE_SIZE)
                    noMoreData = true;
            }
            filling = false;
        }

    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

}
