/*
 * Reloads the catalog item's info, records any network error message, then posts CatalogUiUpdater
 * to the UI thread and passes the message to showError.
 */
package unnamed;

import org.geometerplus.android.fbreader.network.AddCustomCatalogActivity;
import org.geometerplus.zlibrary.core.network.ZLNetworkException;

public final class CatalogLoadTask implements Runnable
{
   String errorMessage;
   final AddCustomCatalogActivity activity;

   public CatalogLoadTask(AddCustomCatalogActivity activity)
   {
      this.activity = activity;
   }

   public final void run() 
   {
      try
      {
         // Reset first so a message from an earlier run does not survive a successful reload.
         errorMessage = null;
         AddCustomCatalogActivity.getItem(activity).reloadInfo(false, false);
      } 
      catch (ZLNetworkException e) 
      {
         errorMessage = e.getMessage();
      }

      activity.runOnUiThread(new CatalogUiUpdater(this));

      AddCustomCatalogActivity.showError(activity, errorMessage);
   }
}
