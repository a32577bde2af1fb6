/*
 * Button handler that runs GridBookDeleteTask with waitForDelete true. After deleting the
 * mismatched books it waits until their .epub files are gone and queues each book with
 * DownloadService.
 */
package unnamed;

import android.content.DialogInterface;

import com.lannovio.store.MyBookGridActivity;

public final class GridDeleteBooksYesListener
    implements android.content.DialogInterface.OnClickListener
{

	private MyBookGridActivity activity;

	public GridDeleteBooksYesListener(MyBookGridActivity activity) {
			this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
    {
        (new GridBookDeleteTask(activity, true)).execute(new String[0]);
    }
}
