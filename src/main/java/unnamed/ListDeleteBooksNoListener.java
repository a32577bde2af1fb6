/*
 * Button handler that runs ListBookDeleteTask with waitForDelete false. The mismatched books'
 * files and records are deleted, but nothing is waited on or queued for download.
 */
package unnamed;

import android.content.DialogInterface;

import com.lannovio.store.MyBookListActivity;

public final class ListDeleteBooksNoListener
    implements android.content.DialogInterface.OnClickListener
{

	private MyBookListActivity activity;

	public ListDeleteBooksNoListener(MyBookListActivity myBookListActivity) {
		activity = myBookListActivity;
	}

	public final void onClick(DialogInterface dialog, int which)
    {
        (new ListBookDeleteTask(activity, false)).execute(new String[0]);
    }
}
