/*
 * Binds book rows from a cursor, read from its bok_ columns, into list items that show title,
 * authors, a read-only rating and a thumbnail cover. newView inflates each row and bindView fills
 * it. Covers come from CoverImageLoader, except for one fixed book id, which gets a bundled
 * drawable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.lannovio.R;

public final class MyBooksCursorAdapter extends ResourceCursorAdapter {
    private int[] coverSize;
    private CoverImageLoader imageLoader;
    private LayoutInflater inflater;

    /**
     * The context must be an Activity, because it is cast for both the image loader and the
     * inflater.
     */
    public MyBooksCursorAdapter(Context context, Cursor cur) {
        super(context, R.layout.store_my_books_item, cur);
        imageLoader = new CoverImageLoader((Activity) context, StoreUtils.getDensitySuffix(context));
        inflater = ((Activity) context).getLayoutInflater();
        coverSize = StoreUtils.getThumbDensitySize(context);
    }
    @Override
    public void bindView(View view, Context context, Cursor cur) {
        long bookId = cur.getLong(cur.getColumnIndex("bok_id"));
        String title = cur.getString(cur.getColumnIndex("bok_title"));
        String author = cur.getString(cur.getColumnIndex("bok_authors"));
        String rate = cur.getString(cur.getColumnIndex("bok_rate"));

        TextView titleV = (TextView) view.findViewById(R.id.book_title);
        TextView authors = (TextView) view.findViewById(R.id.book_authors);
        RatingBar rateV = (RatingBar) view.findViewById(R.id.book_rate);

        titleV.setText(title);
        authors.setText(author);
        rateV.setIsIndicator(true);
        // The rate column is read as text and parsed, so a null value throws NullPointerException
        // and non-numeric text throws NumberFormatException.
        rateV.setRating(Float.valueOf(rate));

        ImageView icon = (ImageView) view.findViewById(R.id.book_icon);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setLayoutParams(new LinearLayout.LayoutParams(coverSize[0], coverSize[1]));
        // book 1234 is the bundled guide
        if (bookId == 1234l) {
            icon.setImageResource(R.drawable.guide);
        } else {
            imageLoader.loadCover(bookId, icon);
        }
    }
    /**
     * Rows come from store_book_item, not the layout given to the superclass, because this
     * override replaces the default inflation.
     */
    @Override
    public View newView(Context cx, Cursor cur, ViewGroup parent) {
        return inflater.inflate(R.layout.store_book_item, parent, false);
    }
}
