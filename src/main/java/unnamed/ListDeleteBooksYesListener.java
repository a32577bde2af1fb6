/*
 * Button handler that runs ListBookDeleteTask with waitForDelete true. After deleting the
 * mismatched books it waits until their .epub files are gone and queues each book with
 * DownloadService.
 */
package unnamed;

import android.content.DialogInterface;

import com.lannovio.store.MyBookListActivity;

public final class ListDeleteBooksYesListener
    implements android.content.DialogInterface.OnClickListener
{

	private MyBookListActivity activity;

	public ListDeleteBooksYesListener(MyBookListActivity myBookListActivity) {
			activity = myBookListActivity;
	}

	public final void onClick(DialogInterface dialog, int which)
    {
        (new ListBookDeleteTask(activity, true)).execute(new String[0]);
    }
}
