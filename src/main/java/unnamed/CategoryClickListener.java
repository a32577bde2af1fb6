/*
 * Routes a tap on a category to a screen. Five special category ids open TabActivity with a
 * "current" extra naming the fragment position to show. Every other id opens BookListActivity with
 * the id in a "category_id" extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lannovio.Constants;
import com.lannovio.store.BookListActivity;
import com.lannovio.store.MainActivity;
import com.lannovio.store.TabActivity;
import com.lannovio.store.model.Category;

public final class CategoryClickListener implements View.OnClickListener {
    private MainActivity activity;
    private Category category;

    public CategoryClickListener(MainActivity a, Category c) {
        this.activity = a;
        this.category = c;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(this.activity, TabActivity.class);
        Bundle b = new Bundle();

        // The switch compares the id's int value against compile-time constants from Constants.
        switch(this.category.getId().intValue()) {
        case Constants.CATEGORY_FEATURED:
            // The position is stored as text with putString, not as an int extra; each case below
            // follows the same format.
            b.putString("current", Integer.toString(Constants.FRAGMENT_POSITION_FEATURED));
            i.putExtras(b);

            this.activity.startActivity(i);
            break;
        case Constants.CATEGORY_TOP_NEW:
            b.putString("current", Integer.toString(Constants.FRAGMENT_POSITION_TOP_NEW));
            i.putExtras(b);

            this.activity.startActivity(i);
            break;
        case Constants.CATEGORY_TOP_RATED:
            b.putString("current", Integer.toString(Constants.FRAGMENT_POSITION_TOP_RATED));
            i.putExtras(b);

            this.activity.startActivity(i);
            break;
        case Constants.CATEGORY_TOP_DOWNLOADED:
            b.putString("current", Integer.toString(Constants.FRAGMENT_POSITION_TOP_DOWNLOADED));
            i.putExtras(b);

            this.activity.startActivity(i);
            break;
        case Constants.CATEGORY_PAID:
            b.putString("current", Integer.toString(Constants.FRAGMENT_POSITION_PAID));
            i.putExtras(b);

            this.activity.startActivity(i);
            break;
        // Any id not matched above is treated as an ordinary book-list category, and the full long
        // id is passed as text; for example, 42 becomes "42".
        default:
            Intent j = new Intent(this.activity, BookListActivity.class);
            Bundle c = new Bundle();

            c.putString("category_id", Long.toString(this.category.getId()));
            j.putExtras(c);

            this.activity.startActivity(j);
        }
    }
}
