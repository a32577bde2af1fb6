/*
 * Scans the download directory in the background for a TaskFragment and reports start, progress
 * and result through the fragment's callbacks. It sets the fragment's running flag at the start
 * and clears it at the end. For each .epub or .epubs file whose id has no stored record, and only
 * while a network is available, it fetches the book through the fragment and adds it to its own
 * list. It also records MD5 mismatches in checksumProblems and loads the book's cover. The
 * callbacks object is cast to MyBookGridActivity and to Context, so it must be both.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.lannovio.store.MyBookGridActivity;
import com.lannovio.store.model.Book;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ScanBooksTask
    extends AsyncTask
{

    private TaskFragment host;
    /**
     * Holds the books fetched in this run and is passed to onBooksLoaded. It is cleared at the
     * start of each scan.
     */
    private List books;

    ScanBooksTask(TaskFragment host)
    {
        this.host = host;
        books = new ArrayList();
    }


    private String scanBooks()
    {
        try
        {
            int i = 0;
            books.clear();
            File dir = new File(BookDownloader.getDownloadDirectory());
            String list[] = dir.list();
            if(list != null)
            {
                for(String book : list){
                    i++;
                    try {
						// The id is parsed before the extension check, so a name like notes.txt
						// throws and is skipped by the inner catch.
						long bookId = Long.valueOf(book.split("\\.")[0]);
						if (book.endsWith("epub") || book.endsWith("epubs")) {
							Book bookObj = ((MyBookGridActivity) host.callbacks)
									.getDataManager().getBook(bookId);
							// Stored books are skipped, and unknown ones are fetched only while a
							// network is available.
							if (bookObj == null && StoreUtils.isNetworkAvailable((Context)host.callbacks)) {

								bookObj = host.fetchBook(bookId);
							
								
								String checksum = bookObj.getRelatedBooks();
	
								// Only newly fetched books are added, so books already stored are
								// missing from the list that onBooksLoaded receives.
								books.add(bookObj);
	
								// Only .epub names are hashed, and a null or empty expected value
								// skips the check.
								if (checksum != null && !"".equals(checksum)
										&& book.endsWith(".epub")) {
									String fileChecksum = ClientUtils
											.getFileMd5(new File(dir, book));
	
									if (!checksum.equalsIgnoreCase(fileChecksum)) {
										((MyBookGridActivity) host.callbacks).checksumProblems.add(bookObj);
									}
								}
								host.coverLoader.loadCover(bookObj.getId(), null);
							}
							// Progress goes out for every matching file, fetched or not, as the
							// entry index and the entry count.
							publishProgress(new String[] {
									String.valueOf(i),
									String.valueOf(list.length) });
						}
					} catch (Exception e) {
					}
                }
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
        return scanBooks();
    }

    protected final void onCancelled()
    {
        // On cancel, callbacks get onLoadFinished instead of onBooksLoaded, and running is
        // cleared.
        host.callbacks.onLoadFinished();
        host.running = false;
    }

    protected final void onPostExecute(Object result)
    {
        host.callbacks.onBooksLoaded(books);
        host.running = false;
    }

    protected final void onPreExecute()
    {
        host.callbacks.onLoadStarted();
        // running stays true from here until onPostExecute or onCancelled clears it.
        host.running = true;
    }

    protected final void onProgressUpdate(Object values[])
    {
        String progress[] = (String[])values;
        host.callbacks.onProgressUpdate(progress[0], progress[1]);
    }

}
