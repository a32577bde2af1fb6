/*
 * Shows the download queue and reacts to download events. getView binds each row to a book and
 * records the row under the book's id in viewsById. The BookDownloadListener callbacks look up
 * that map and post ShowButtonsRunnable, ProgressUpdater or ReadButtonRunnable to the UI thread.
 * Button clicks go to DeleteButtonListener, PauseButtonListener and the open-book listeners, which
 * reach back into the package-visible context and dataManager fields. What a row shows depends on
 * DownloadService's current book, its completed set and which file exists in the download
 * directory.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Book;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DownloadListAdapter extends BaseAdapter implements BookDownloadListener {

    /**
     * Newest first, since addBook inserts at index 0.
     */
    private ArrayList books = new ArrayList();
    /**
     * Maps a book id to the row view showing it; getView writes it and the download callbacks read
     * it.
     */
    private Map viewsById = Collections.synchronizedMap(new HashMap());
	private CoverImageLoader imageLoader;
	private int[] iconSize;

	public DownloadListAdapter(Context context, DataManager dataManager) {
		this.context = context;
		this.dataManager = dataManager;
		this.activity = (Activity) context; 
		imageLoader = new CoverImageLoader((Activity) context, StoreUtils.getDensitySuffix(context));
		this.iconSize = StoreUtils.getThumbDensitySize(context);
	}
	
	Context context;
	Activity activity;
	DataManager dataManager;
    
    @Override
    public final void onDownloadComplete(long id) {
        // A book with no bound row, or whose row was reused for another book, gets no update.
        View view = (View) viewsById.get(id);
        if(view != null) ((Activity) context).runOnUiThread(new ReadButtonRunnable(this, view, id));
    }
    
    @Override
    public final void onDownloadProgress(long id, float progress) {
        View view = (View) viewsById.get(id);
        if(view != null) 
        	((Activity) context).runOnUiThread(new ProgressUpdater(this, view, progress));
    }
    
    public final void addBook(Book book) {
        books.add(0, book);
    }
    
    @Override
    public final void onDownloadStarted(long id) {
        View view = (View) viewsById.get(id);
        if ( view != null ) {
            ((Activity) context).runOnUiThread(new ShowButtonsRunnable(this, view));
        }
    }

    public final int getCount() {
        return books.size();
    }

    public final Object getItem(int index) {
        return books.get(index);
    }

    public final long getItemId(int index) {
        return ((Book)books.get(index)).getId().longValue();
    }

    public final View getView(int index, View view, ViewGroup parent) {
        // A row is keyed under the book it shows now; a recycled row leaves the one it showed.
        if(view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.store_download_item, null);
            // When a freshly inflated row meets a null entry, it is returned unbound and the map
            // is left untouched.
            if (books.get(index) == null) return view;
        }
        viewsById.values().remove(view);
        viewsById.put(((Book) books.get(index)).getId(), view);
        TextView name = (TextView)view.findViewById(R.id.book_title);
        TextView size = (TextView)view.findViewById(R.id.book_size);
        Button cancel = (Button)view.findViewById(R.id.btn_cancel);
        Button pause = (Button)view.findViewById(R.id.btn_pause);
        ProgressBar progress = (ProgressBar)view.findViewById(R.id.progress);
        Book book = (Book) books.get(index);
        // Two names are checked, for example 42.epub and 42.epubs for book 42.
        File file = new File(BookDownloader.getDownloadDirectory() + "/" + book.getId() + ".epub");
        File aesFile = new File(BookDownloader.getDownloadDirectory() + "/" + book.getId() + ".epubs");
        
        Book currentBook = DownloadService.getCurrentBook();
        
        // Only the book DownloadService is working on shows pause and cancel; the null checks also
        // cover a current book that has no id.
        if ( currentBook != null && currentBook.getId() != null && currentBook.getId().equals(book.getId()) ) {
        	pause.setVisibility(View.VISIBLE);
        	cancel.setVisibility(View.VISIBLE);
        } else {
        	pause.setVisibility(View.INVISIBLE);
        	cancel.setVisibility(View.INVISIBLE);
        }
        
        // Listeners and the cancel label are reset on every call because rows are reused.
        cancel.setText(R.string.cancel);
        // These are the defaults for an unfinished book; the completed branch below overrides
        // them.
        progress.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new DeleteButtonListener(this, progress, pause, cancel, book, file));
        pause.setOnClickListener(new PauseButtonListener(this, pause));
        
        // A completed book turns cancel into a read button. It opens the .epub if present, else
        // the .epubs through the encrypted opener. If neither file exists, the row keeps the
        // defaults set above.
        if ( DownloadService.getCompletedBooks().contains(book) ) {
            if ( file.exists() ) {            
                cancel.setText(R.string.read_book);
                progress.setVisibility(View.INVISIBLE);
                cancel.setOnClickListener(new OpenBookClickListener(this, book, file));
                cancel.setVisibility(View.VISIBLE);
                pause.setVisibility(View.INVISIBLE);
            } else if ( aesFile.exists() ) {
                cancel.setText(R.string.read_book);
                progress.setVisibility(View.INVISIBLE);
                cancel.setOnClickListener(new OpenEncryptedBookClickListener(this, book, aesFile));
                cancel.setVisibility(View.VISIBLE);
                pause.setVisibility(View.INVISIBLE);
            }
        } 
        
        name.setText(book.getTitle());
        size.setText(StoreUtils.formatSize(book.getSize().longValue()));
        ImageView imageView = (ImageView) view.findViewById(R.id.book_icon);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY); 
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize[0], iconSize[1]);
        imageView.setLayoutParams(params);
        imageLoader.loadCover(book.getId(), imageView);
        return view;
    }
}
