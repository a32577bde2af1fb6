/*
 * Scans the download directory in the background and fetches details online for ebook files whose
 * id has no stored record. It saves those records and adds any book whose .epub MD5 differs from
 * the expected value to the activity's checksumProblems. onPreExecute clears that list, makes a
 * new grid adapter and shows dialog 0, and onProgressUpdate drives the activity's progress dialog.
 * onPostExecute binds the adapter and the click handlers to the grid and closes dialog 0. It then
 * shows dialog 2 when mismatches were found.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.widget.GridView;
import android.widget.TextView;

import com.lannovio.store.MyBookGridActivity;
import com.lannovio.store.model.Book;

import java.io.File;

/**
 * Background task to load the books from the file structure
 */
public final class GridLoadBooksTask
    extends AsyncTask
{
	public GridLoadBooksTask(MyBookGridActivity activity) {
		this.activity = activity;
	}

	/**
	 * The click listeners built in onPostExecute reach the activity through this field.
	 */
	final MyBookGridActivity activity;


    private String loadBooks()
    {
        try
        {
            int i = 0;
            File dir = new File(BookDownloader.getDownloadDirectory());
            String list[] = dir.list();
            // dir.list() returns null when the path is not a readable directory. In that case no
            // file is handled and the adapter stays empty as onPreExecute made it.
            if(list != null)
            {
                for(String book : list){
                	// i counts every directory entry, including skipped ones. With 10 entries, the
                	// third one reports 3 of 10.
                	i++;
                	// This catch swallows any exception for one file so the scan goes on. That
                	// file then publishes no progress.
                	try {
	                	// Names that end in neither epub nor epubs are skipped before the id is
	                	// parsed.
	                	if(!book.endsWith("epub") && !book.endsWith("epubs")) {
	                		continue;
	                	}
	                    // The id is the text before the first dot, so 42.epub and 42.epubs both
	                    // give 42. A name with no numeric prefix throws and is skipped.
	                    long bookId = Long.valueOf(book.split("\\.")[0]);
	                    Book bookObj = activity.dataManager.getBook(bookId);
	                    // A file is fetched only when it has no stored record and the network is
	                    // available. Books already stored are left as they are.
	                    if (bookObj == null && StoreUtils.isNetworkAvailable(activity)) {
	                    	bookObj = activity.dataManager.loadBookOnline(bookId);
	                    	
	                        
	                    	// The value from getRelatedBooks is used as the expected hash for the
	                    	// file.
	                    	String checksum = bookObj.getRelatedBooks();
	                    	
	                        // save the new book
	                        activity.dataManager.save(bookObj);
	
	                    	
	                        // Only names ending in .epub are hashed, and a null or empty expected
	                        // value skips the check.
	                        if(checksum != null && !"".equals(checksum) && book.endsWith(".epub")) {
	                        	String fileChecksum = ClientUtils.getFileMd5(new File(dir, book));
	                        	
	                        	// The comparison ignores case, so upper- and lower-case hex
	                        	// digests count as equal.
	                        	if (!checksum.equalsIgnoreCase(fileChecksum)) {
	                        		activity.checksumProblems.add(bookObj);
	                        	}
	                        }
	                    }
	                    publishProgress(new String[]{String.valueOf(i), String.valueOf(list.length)});
                	} catch (Exception e) {
                		
                	}
                }
                // The adapter from onPreExecute is cleared and then refilled through loadMore,
                // after the new records above have been saved.
                activity.bookAdapter.clear();
                activity.bookAdapter.loadMore();
            }
        }
       catch (Exception e)
        {
            e.printStackTrace();
        }
       
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return loadBooks();
    }

    protected final void onPostExecute(Object obj)
    {
    	TextView empty = (TextView)activity.findViewById(android.R.id.empty);
    	empty.setText(com.lannovio.R.string.empty);
    	GridView gridView = (GridView)activity.findViewById(com.lannovio.R.id.mybook_grid);
        gridView.setAdapter(activity.bookAdapter);
        // The column width is the first element of the array that getCoverDensitySize returns.
        gridView.setColumnWidth(StoreUtils.getCoverDensitySize(activity)[0]);
        gridView.setOnItemClickListener(new GridBookClickListener(this));
        gridView.setOnItemLongClickListener(new GridBookLongClickListener(this));
        
        activity.dismissDialog(0);
        // Since onPreExecute cleared checksumProblems, the list holds only this scan's mismatches.
        if(!activity.checksumProblems.isEmpty()) {
        	activity.showDialog(2);
        } 
    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    protected final void onPreExecute()
    {
    	activity.checksumProblems.clear();
 		activity.bookAdapter = new MyBooksGridAdapter(activity, activity.dataManager);

    	activity.showDialog(0);
    }

    protected final void onProgressUpdate(Object values[])
    {
        // values holds the current entry index and the entry count as strings. They are parsed
        // back to ints for the progress dialog.
        String progress[] = (String[])values;
        activity.progressDialog.setProgress(Integer.valueOf(progress[0]));
        activity.progressDialog.setMax(Integer.valueOf(progress[1]));
    }
}
