/*
 * When notified that something has finished, it replaces the list adapter with a new cursor
 * adapter over fetchMyBooks(null), so the list is queried without search text.
 */
package unnamed;

import com.lannovio.store.MyBookListActivity;

public final class ListRefreshCallback
    implements Callback
{

	private MyBookListActivity activity;

	public ListRefreshCallback(MyBookListActivity myBookListActivity)
	{
			activity = myBookListActivity;
	}

	public final void onComplete()
	{
	    activity.bookAdapter = new MyBooksCursorAdapter(activity, activity.dataManager.fetchMyBooks(null));
	    activity.setListAdapter(activity.bookAdapter);
	}
}
