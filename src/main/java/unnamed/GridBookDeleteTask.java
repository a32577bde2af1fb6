package unnamed;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

import com.lannovio.store.MyBookGridActivity;
import com.lannovio.store.model.Book;

import java.io.File;
import java.util.List;

/**
 * Removes the ".epub" files of activity.checksumProblems and their records. With waitForDelete
 * set, it also queues those books for download again.
 */
public final class GridBookDeleteTask
    extends AsyncTask
{

	private MyBookGridActivity activity;
	private boolean waitForDelete = true;

	public GridBookDeleteTask(MyBookGridActivity activity, boolean waitForDelete) {
		this.activity = activity;
		this.waitForDelete = waitForDelete;
	}

    private String deleteBooks()
    {
    	ActivityHolder.currentActivity = activity;
        File dir = new File(BookDownloader.getDownloadDirectory());
        for(Book book : (List<Book>) activity.checksumProblems) {
            File epubFile = new File(dir, book.getId() + ".epub");
            // A book whose file is already gone keeps its record here.
            if(!epubFile.exists())
                continue;
            epubFile.delete();
            activity.dataManager.deleteBook(book.getId());
        }
        if(waitForDelete) {
            // Wait until every mismatched file is gone before downloading it again
            boolean allDeleted = false;
            // Polls once a second and exits when none of the listed ".epub" files exist. A file
            // that a second delete cannot remove either is given up on, so the wait ends.
            while(!allDeleted) {
                allDeleted = true;
                for(Book book : (List<Book>) activity.checksumProblems) {
                    File epubFile = new File(dir, book.getId() + ".epub");
                    if(epubFile.exists() && epubFile.delete())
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
            // Every listed book is queued, including those skipped above.
            for(Book book : (List<Book>) activity.checksumProblems) {
                DownloadService.enqueue(book);
            }
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return deleteBooks();
    }

    protected final void onPostExecute(Object obj)
    {
    	activity.dismissDialog(1);
    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    protected final void onPreExecute()
    {
    	// With no sensor orientation, turning the device doesn't rotate the screen until the
    	// unspecified orientation restores it. Dialog 2 is the mismatch prompt from the load task.
    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    	activity.removeDialog(2);
    	activity.showDialog(1);
    }
}
