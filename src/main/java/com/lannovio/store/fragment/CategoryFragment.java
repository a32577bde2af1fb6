/*
 * Shows a list of categories, authors or publishers, chosen by the int passed in. The background
 * task first refreshes the matching data through DataManager, then on the UI thread fetches a
 * Cursor and wraps it in a CategoryAdaptor. Tapping a row opens BookListActivity with extras that
 * say what was picked.
 */
package com.lannovio.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import com.actionbarsherlock.app.SherlockListFragment;
import android.view.View;
import android.widget.AdapterView;

import com.lannovio.Constants;
import com.lannovio.store.BookListActivity;
import com.lannovio.store.adaptor.CategoryAdaptor;
import com.lannovio.store.dao.DataManager;

public class CategoryFragment extends SherlockListFragment {

    private Context context;
    private DataManager dataManager;
    private int category;

    public CategoryFragment(Context context, DataManager dataManager, int category) {
        this.context = context;
        this.dataManager = dataManager;
        this.category = category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BackgroundLoadListView().execute();
    }

    public class BackgroundLoadListView extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // No break follows the first two cases: CATEGORY refreshes categories, authors and
                // publishers; CATEGORY_AUTHOR refreshes authors and publishers; CATEGORY_PUBLISHER
                // refreshes only publishers.
                switch (category) {
                    case Constants.CATEGORY:
                        dataManager.refreshCategories();
                    case Constants.CATEGORY_AUTHOR:
                        dataManager.refreshAuthor();
                    case Constants.CATEGORY_PUBLISHER:
                        dataManager.refreshPublisher();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            Cursor cursor = null;
            // Each case fetches only its own kind; any other category value leaves the cursor
            // null, and that null is what the adaptor receives.
            switch (category) {
                case Constants.CATEGORY:
                    cursor = dataManager.fetchCategories();
                    break;
                case Constants.CATEGORY_AUTHOR:
                    cursor = dataManager.fetchAuthor();
                    break;
                case Constants.CATEGORY_PUBLISHER:
                    cursor = dataManager.fetchPublisher();
                    break;
                default:
                    break;
            }
            setListAdapter(new CategoryAdaptor(context, cursor, category));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Intent i = new Intent(context, BookListActivity.class);
                Bundle b = new Bundle();
                // For authors and publishers, category_id carries the kind constant and
                // author_publisher_id the row id; for anything else, category_id carries the row
                // id itself.
                switch (category) {
                    case Constants.CATEGORY_AUTHOR:
                    case Constants.CATEGORY_PUBLISHER:
                        b.putString("category_id", Integer.toString(category));
                        b.putString("author_publisher_id", Long.toString(id));
                        break;
                    default:
                        b.putString("category_id", Long.toString(id));
                        break;
                }
                i.putExtras(b);
                startActivity(i);
            }
        });
    }
}
