/*
 * Shows a category's books in a list backed by BookAdaptor and loads more of them as the user
 * scrolls. onCreate builds the adaptor, starts the first load in an AsyncTask and adds a spinning
 * status view as a separate overlay window through WindowManager. When the last row comes into
 * view, onScroll starts another fillMoreData call on a new thread, shows the status view and, once
 * the call returns, refreshes the list on the UI thread. The mReady and mShowing flags, set by
 * lifecycle methods and by RemoveWindow, decide whether a new load may start.
 */
package com.lannovio.store.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannovio.R;
import com.lannovio.store.BookActivity;
import com.lannovio.store.adaptor.BookAdaptor;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Book;

public class BookListFragment extends ListFragment implements AbsListView.OnScrollListener {

    BookAdaptor adaptor;
    DataManager dataManager;
    Long category;
    Context context;

    /**
     * True once the overlay has been added and while the fragment is resumed; onScroll starts no
     * load while it is false.
     */
    boolean mReady;
    /**
     * True from the start of a scroll-triggered load until RemoveWindow hides the status view, so
     * only one such load runs at a time.
     */
    boolean mShowing;

    View statusView;
    WindowManager mWindowManager;

    /**
     * A single instance is reused so that removeCallbacks can cancel a hide that is still pending
     * before another is posted.
     */
    RemoveWindow mRemoveWindow = new RemoveWindow();
    /**
     * Created in a field initializer, so it is bound to the Looper of the thread that constructs
     * the fragment, and RemoveWindow runs there.
     */
    Handler mHandler =  new Handler();

    public BookListFragment(Context context,
                            DataManager dataManager,
                            Long category) {
        this.context = context;
        this.dataManager = dataManager;
        this.category = category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adaptor = new BookAdaptor(context, dataManager, category, null);
        setListAdapter(adaptor);
        LayoutInflater inflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        statusView = inflate.inflate(R.layout.store_status, null);
        ImageView statusImage = (ImageView) statusView.findViewById(R.id.image_status);
        // The pivot is the centre of the drawable; with 900 ms per turn, endless repeats and a
        // linear interpolator, the image spins at one even turn every 0.9 seconds.
        RotateAnimation anim = new RotateAnimation(0, 360, statusImage.getDrawable().getMinimumWidth() / 2.0f, statusImage.getDrawable().getMinimumHeight() / 2.0f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(900);
        statusImage.startAnimation(anim);
        // The status view starts hidden and becomes visible only while onScroll is loading.
        statusView.setVisibility(View.INVISIBLE);

        // The window is added on a later turn of the handler's message loop, not inside onCreate;
        // its flags keep it from taking focus or touches, so the list underneath still scrolls.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mReady = true;
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
                    mWindowManager.addView(statusView, lp);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The first page is fetched off the UI thread; the list shows the loading text until it
        // arrives.
        new BackgroundLoadFragmentListView().execute();
    }

    public class BackgroundLoadFragmentListView extends AsyncTask<Void, Void, Void> {

        /**
         * Written in doInBackground and read in onPostExecute, which decides between refreshing
         * the list and showing an error toast.
         */
        boolean error = false;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                adaptor.fillMoreData();
            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            if(!error)
                adaptor.notifyDataSetChanged();
            else
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_LONG).show();
                    }
                });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getResources().getText(R.string.loading));
        getListView().setOnScrollListener(this);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Intent i = new Intent(context, BookActivity.class);
                Bundle b = new Bundle();
                // The clicked row's Book is serialized into the extras under "book" for
                // BookActivity.
                Book book = (Book) adaptor.getItem(position);
                b.putSerializable("book", book);
                i.putExtras(b);
                startActivity(i);
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(totalItemCount != 0) {
            // Example: firstVisibleItem 10 and visibleItemCount 5 with 15 items give 15 >= 15, so
            // the last row is showing and more are requested.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
            // Skips the load before the overlay is ready or while paused, while a load is running,
            // when the end isn't reached, or when the adaptor reports no more data.
            if (!mReady || mShowing || !loadMore || adaptor.isNoMoreData())
                return;
            mShowing = true;
            statusView.setVisibility(View.VISIBLE);

            // Unlike the first page, this load runs on a plain Thread, so the result is passed
            // back through runOnUiThread.
            Thread t = new Thread() {
                @Override
                public void run() {
                    boolean error = false;
                    try {
                        adaptor.fillMoreData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        error = true;
                    }
                    // Cancels any pending hide, then hides the status view 100 ms later on
                    // mHandler's thread, which also clears mShowing and allows the next load.
                    mHandler.removeCallbacks(mRemoveWindow);
                    mHandler.postDelayed(mRemoveWindow, 100);

                    if (!error)
                        ((Activity)context).runOnUiThread(new Runnable() {
                            public void run() {
                                adaptor.notifyDataSetChanged();
                            }
                        });
                    else
                        ((Activity)context).runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_LONG).show();
                            }
                        });
                }
            };
            t.start();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private final class RemoveWindow implements Runnable {
        public void run() {
            removeWindow();
        }
    }

    private void removeWindow() {
        if (mShowing) {
            mShowing = false;
            statusView.setVisibility(View.INVISIBLE);
        }
    }

    public void onResume() {
        super.onResume();
        mReady = true;
    }

    public void onPause() {
        super.onPause();
        // Hides the status view and blocks new loads until onResume sets mReady again.
        removeWindow();
        mReady = false;
    }

    public void onDestroy() {
        super.onDestroy();
        // removeView throws if addView never succeeded, so the exception is ignored here.
        try {
            mWindowManager.removeView(statusView);
        } catch (Exception e) {}
        mReady = false;
    }
}
