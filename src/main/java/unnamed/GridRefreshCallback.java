/*
 * When notified that something has finished, it calls the grid adapter's search with null, which
 * passes no search text.
 */
package unnamed;

import com.lannovio.store.MyBookGridActivity;

public final class GridRefreshCallback
    implements Callback
{

	private MyBookGridActivity activity;

	public GridRefreshCallback(MyBookGridActivity activity)
	{
			this.activity = activity;
	}

	public final void onComplete()
	{
	    	activity.bookAdapter.search(null);
	}
}
