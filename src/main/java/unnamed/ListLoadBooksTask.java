/*
 * Scans the download directory in the background and fetches online any book whose id has no
 * stored record. It saves each such book, caches its cover and adds it to checksumProblems when
 * its .epub MD5 differs from the expected value. onPreExecute clears that list, fixes the
 * orientation and shows dialog 0, and onProgressUpdate drives the activity's progress dialog.
 * onPostExecute builds a cursor adapter over all stored books, attaches the click handlers and
 * closes dialog 0. It then shows dialog 2 when mismatches exist and sets the orientation back to
 * unspecified.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.widget.TextView;

import com.lannovio.store.MyBookListActivity;
import com.lannovio.store.model.Book;

import java.io.File;

/**
 * Background task to load the books from the file structure
 */
public final class ListLoadBooksTask
    extends AsyncTask
{
	public ListLoadBooksTask(MyBookListActivity myBookListActivity) {
		activity = myBookListActivity;
	}

	/**
	 * The click listeners built in onPostExecute reach the activity through this field.
	 */
	final MyBookListActivity activity;


    private String loadBooks()
    {
        int i = 0;
        // The cover loader is built with this device's density suffix.
        CoverImageLoader coverImageLoader = new CoverImageLoader(activity, StoreUtils.getDensitySuffix(activity));
        File dir = new File(BookDownloader.getDownloadDirectory());
        String list[] = dir.list();
        // list is null when the path is not a readable directory, and then nothing is fetched.
        if(list != null)
        {
            for(String book : list){
            	// i counts every directory entry, so the third of 10 entries reports 3 of 10.
            	i++;
            	// Any exception for one entry is swallowed and the scan moves on, but that entry
            	// publishes no progress.
            	try {
                    // No extension filter runs first. 42.epub gives id 42, while a name like
                    // notes.txt throws NumberFormatException and is skipped.
                    long bookId = Long.valueOf(book.split("\\.")[0]);
                    Book bookObj = activity.dataManager.getBook(bookId);
                    // Only unknown ids are fetched, and only while the network is available.
                    if (bookObj == null && StoreUtils.isNetworkAvailable(activity)) {
                    	bookObj = activity.dataManager.loadBookOnline(bookId);
                    	
                        
                    	String checksum = bookObj.getRelatedBooks();
                    	
                        // save the new book
                        activity.dataManager.save(bookObj);
                    	
                        // Only .epub files are hashed, and a null or empty expected value skips
                        // the check.
                        if(checksum != null && !"".equals(checksum) && book.endsWith(".epub")) {
                        	String fileChecksum = ClientUtils.getFileMd5(new File(dir, book));
                        	
                        	if (!checksum.equalsIgnoreCase(fileChecksum)) {
                        		activity.checksumProblems.add(bookObj);
                        	}
                        }
                        // Cache the cover
                        coverImageLoader.loadCover(bookObj.getId(), null);
                    }
                    publishProgress(new String[]{String.valueOf(i), String.valueOf(list.length)});
            	} catch (Exception e) {
            		
            	}
            }
        }
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return loadBooks();
    }

    protected final void onPostExecute(Object result)
    {
    	TextView empty = (TextView)activity.findViewById(android.R.id.empty);
    	empty.setText(com.lannovio.R.string.empty);
    	// The adapter is built after the scan, so the list includes the records just saved.
    	activity.bookAdapter = new MyBooksCursorAdapter(activity, activity.dataManager.fetchMyBooks());
        activity.setListAdapter(activity.bookAdapter);
        activity.getListView().setOnItemClickListener(new ListBookClickListener(this));
        activity.getListView().setOnItemLongClickListener(new ListBookLongClickListener(this));
        
        activity.dismissDialog(0);
        if(!activity.checksumProblems.isEmpty()) {
        	activity.showDialog(2);
        } 
    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    protected final void onPreExecute()
    {
    	activity.checksumProblems.clear();
    	// Keeps the orientation fixed until onPostExecute unsets it.
    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    	activity.showDialog(0);
    }

    protected final void onProgressUpdate(Object values[])
    {
        // The strings are the entry index and the entry count. They are parsed to set the progress
        // and then the maximum.
        String progress[] = (String[])values;
        activity.progressDialog.setProgress(Integer.valueOf(progress[0]));
        activity.progressDialog.setMax(Integer.valueOf(progress[1]));
    }
}
