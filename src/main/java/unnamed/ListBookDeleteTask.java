/*
 * Deletes the list screen's mismatched books in the background. For each book in checksumProblems
 * that has an .epub file named after its id, the file and the record are deleted. With
 * waitForDelete set, it then polls until none of those files exist and queues every listed book
 * with DownloadService. onPreExecute fixes the orientation, removes dialog 2 and shows dialog 1;
 * onPostExecute dismisses dialog 1 and sets the orientation back to unspecified.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

import com.lannovio.store.MyBookListActivity;
import com.lannovio.store.model.Book;

import java.io.File;
import java.util.List;

public final class ListBookDeleteTask
    extends AsyncTask
{

	private MyBookListActivity activity;
	/**
	 * Set by the dialog button: ListDeleteBooksYesListener passes true and
	 * ListDeleteBooksNoListener passes false.
	 */
	private boolean waitForDelete = true;

	public ListBookDeleteTask(MyBookListActivity myBookListActivity, boolean waitForDelete) {
		activity = myBookListActivity;
		this.waitForDelete = waitForDelete;
	}

    private String deleteBooks()
    {
    	ActivityHolder.currentActivity = activity;
        File dir = new File(BookDownloader.getDownloadDirectory());
        for(Book book : (List<Book>) activity.checksumProblems) {
            // Files are named by book id, so id 42 maps to 42.epub in the download directory.
            File epubFile = new File(dir, book.getId() + ".epub");
            // A book with no .epub file keeps its record and is skipped here.
            if(!epubFile.exists())
                continue;
            // The result of delete is not checked, so the record is removed whether or not the
            // file went.
            epubFile.delete();
            activity.dataManager.deleteBook(book.getId());
        }
        // When this is false the task ends here: no waiting and no downloads.
        if(waitForDelete) {
            // Wait until every mismatched file is gone before downloading it again
            boolean allDeleted = false;
            // Polls once a second. The loop ends only when no listed .epub file exists, and it
            // checks existence without trying to delete again.
            while(!allDeleted) {
                allDeleted = true;
                for(Book book : (List<Book>) activity.checksumProblems) {
                    File epubFile = new File(dir, book.getId() + ".epub");
                    if(epubFile.exists())
                        allDeleted = false;
                }
                if(!allDeleted)
                    try {
                        Thread.sleep(1000);
                    }
                    catch(InterruptedException e) {
                        e.printStackTrace();
                    }
            }
            // Every listed book is queued, including any that the first loop skipped because it
            // had no file.
            for(Book book : (List<Book>) activity.checksumProblems) {
                DownloadService.enqueue(book);
            }
        }
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return deleteBooks();
    }

    protected final void onPostExecute(Object result)
    {
    	activity.dismissDialog(1);
    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    protected final void onPreExecute()
    {
    	// With no sensor orientation, turning the device doesn't rotate the screen until
    	// onPostExecute restores it. Dialog 2 is the mismatch prompt from the load task.
    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    	activity.removeDialog(2);
    	activity.showDialog(1);
    }
}
