/*
 * Applies a finished catalog load on the UI thread: success fills the title and summary views and
 * enables OK; failure clears the activity's item.
 */
package unnamed;

import com.lannovio.R;

import org.geometerplus.android.fbreader.network.AddCustomCatalogActivity;

final class CatalogUiUpdater implements Runnable
{
   private CatalogLoadTask task;

   CatalogUiUpdater(CatalogLoadTask task)
   {
      this.task = task;
   }

   public final void run() 
   {
      // Reads errorMessage from the task, so the task must set it before posting this runnable, as
      // CatalogLoadTask.run does.
      if (task.errorMessage == null)
      {
         AddCustomCatalogActivity.setText(task.activity, R.id.add_custom_catalog_title, AddCustomCatalogActivity.getItem(task.activity).getTitle());
         AddCustomCatalogActivity.setText(task.activity, R.id.add_custom_catalog_summary, AddCustomCatalogActivity.getItem(task.activity).getSummary());
         AddCustomCatalogActivity.setOkButtonEnabled(task.activity, true);
      } 
      else
      {
         AddCustomCatalogActivity.setItem(task.activity, null);
      }
   }
}
