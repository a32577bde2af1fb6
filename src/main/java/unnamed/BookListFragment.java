/*
 * Hosts the store book list. onCreate builds a BookListAdapter, inflates an animated status
 * overlay, posts StatusViewAttacher to add that overlay to the window and starts LoadBooksTask for
 * the first page. Scrolling to the end starts a ScrollLoadThread that loads the next page while
 * the overlay shows; the thread later hides the overlay through hideStatusTask on handler. The
 * loading and resumed fields are shared with these helper classes and decide whether another load
 * may start.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.lannovio.R;
import com.lannovio.store.dao.DataManager;

public final class BookListFragment extends SherlockListFragment implements AbsListView.OnScrollListener {
	
	WindowManager windowManager;
	View statusView;	
	/**
	 * A single shared instance, so ScrollLoadThread can cancel a pending hide before posting a new
	 * one.
	 */
	StatusHider hideStatusTask = new StatusHider();
	Handler handler = new Handler();
	Context context;
	BookListAdapter adapter;
    private DataManager dataManager;
    private Long filterId;
    private boolean loading;
    boolean resumed;

    public BookListFragment(Context context, DataManager dataManager, Long filterId ) {
    	this.context = context;
    	this.dataManager = dataManager;
    	this.filterId = filterId;
    }
	
    final class StatusHider implements Runnable {
    	public final void run() {
    		hideStatus();
    	}    	
    };
    
    /**
     * Clears loading and hides the overlay only if a load was marked; a call from onPause while
     * nothing is loading does nothing.
     */
    final void hideStatus() {
    	if ( loading ) {
    		loading = false;
			statusView.setVisibility(View.INVISIBLE);    			
    	}
    }
	
	@Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getResources().getText(R.string.loading));
		this.getListView().setOnScrollListener(this);
		this.getListView().setOnItemClickListener(new OnBookItemClickListener(this));
    }
	   
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter = new BookListAdapter(context, dataManager, filterId, null); 
		this.setListAdapter(adapter);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.statusView = inflater.inflate(R.layout.store_status, null);
        ImageView image = (ImageView)this.statusView.findViewById(R.id.image_status);
        // The status image's drawable must be an AnimationDrawable for this cast. It is started
        // once here, and afterwards only the view's visibility changes.
        AnimationDrawable progress = (AnimationDrawable) image.getDrawable();
        progress.setCallback(image);
        progress.setVisible(true, true);
        progress.start();
        this.statusView.setVisibility(View.INVISIBLE);
        // Posted rather than called directly, so the window is added on a later turn of the main
        // loop.
        handler.post(new StatusViewAttacher(this));
		new LoadBooksTask(this).execute();
    }
    
	@Override
    public final void onDestroy() {
        super.onDestroy();
        try {
        	windowManager.removeView(statusView);
        } catch (Exception e) {}
        resumed = false;
    }

	@Override
    public final void onPause() {
        super.onPause();
        hideStatus();
        resumed = false;
    }

	@Override
    public final void onResume() {
        super.onResume();
        resumed = true;
    }
		
	@Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// An empty list gives no scroll position to act on, so the first page is left to
		// LoadBooksTask.
		if (totalItemCount == 0) return;		
        // True once the last visible row reaches the end: a first row of 10 with 5 visible and 15
        // in total gives 15 >= 15.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
        if ( resumed && !loading && loadMore && !adapter.isAllLoaded() ) {
			// Set before the thread starts so that scroll events during the load are refused;
			// hideStatus clears it.
			loading = true;
			statusView.setVisibility(View.VISIBLE);			
			new ScrollLoadThread(this).start();
        }
	}

	@Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {}    
    
}
