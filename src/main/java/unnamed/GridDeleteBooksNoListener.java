/*
 * Button handler that runs GridBookDeleteTask with waitForDelete false. The mismatched books'
 * files and records are deleted, but nothing is waited on or queued for download again.
 */
package unnamed;

import android.content.DialogInterface;

import com.lannovio.store.MyBookGridActivity;

public final class GridDeleteBooksNoListener
    implements android.content.DialogInterface.OnClickListener
{

	private MyBookGridActivity activity;

	public GridDeleteBooksNoListener(MyBookGridActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
    {
        (new GridBookDeleteTask(activity, false)).execute(new String[0]);
    }
}
