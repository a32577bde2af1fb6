package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Review;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reviews for one book, fetched in pages of 10 while the network is available.
 */
public final class ReviewAdapter extends BaseAdapter {
    private List reviews;
    private boolean reachedEnd;
    private boolean loading;
    /** Reviews asked for so far, pages not yet on the list included: the next page's offset. */
    private int requested = 0;
    private Long bookId;
    private Context context;
    private Activity activity;
    private DataManager dataManager;
    @SuppressWarnings("unchecked")
    private Map viewCache;

    public ReviewAdapter(Context context, DataManager dataManager, Long bookId) {
        reviews = new ArrayList(10);

        reachedEnd = false;
        loading = false;
        viewCache = new HashMap();

        this.dataManager = dataManager;
        this.activity = (Activity) context;
        this.context = context;
        this.bookId = bookId;
    }
    private Review getReview(int index) {
        return (Review) reviews.get(index);
    }
    public boolean hasReachedEnd() {
        return reachedEnd;
    }

    public void loadMore() {
        if (StoreUtils.isNetworkAvailable(context) && !reachedEnd && !loading) {
            loading = true;

            // The offset is the number of reviews asked for.
            List newReviews = dataManager.loadReview(bookId, requested, 10 /* page length is 10 */);
            requested += newReviews.size();
            if (newReviews.isEmpty()) {
                reachedEnd = true;
            } else {
                StoreUtils.addOnUiThread(context, reviews, newReviews);
                // A page shorter than 10 means the book has no more reviews.
                if (newReviews.size() != 10) {
                    reachedEnd = true;
                }
            }

            loading = false;
        }
    }
    @Override
    public int getCount() {
        return reviews.size();
    }
    @Override
    public Object getItem(int position) {
        return getReview(position);
    }
    @Override
    public long getItemId(int pos) {
        Review r = (Review) reviews.get(pos);
        // intValue keeps only the low 32 bits of the id before it is widened back to long.
        return r.getId().intValue();
    }
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // set the view
        // Each position keeps its own cached view, and the rating, name and comment are rebound on
        // each call.
        View v = (View) viewCache.get(pos);
        if (v == null) {
            // Inflated without a parent, then reused whenever this position is shown again.
            v = activity.getLayoutInflater().inflate(R.layout.store_review_item, null);
            viewCache.put(pos, v);
        }

        // set the views
        Review r = getReview(pos);
        TextView txtReview = (TextView) v.findViewById(R.id.txtReview);
        TextView txtName = (TextView) v.findViewById(R.id.txtName);
        RatingBar rate = (RatingBar) v.findViewById(R.id.comment_rate);
        rate.setIsIndicator(true);
        rate.setRating(r.getRate());
        txtName.setText(r.getName());
        txtReview.setText(r.getComment());

        return v;
    }
}
