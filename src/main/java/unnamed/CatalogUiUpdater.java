package unnamed;

import com.lannovio.R;

import org.geometerplus.android.fbreader.network.AddCustomCatalogActivity;

/**
 * On success, fills the title and summary from the loaded item. On failure, passes a null item.
 */
final class CatalogUiUpdater implements Runnable
{
   private CatalogLoadTask task;

   CatalogUiUpdater(CatalogLoadTask task)
   {
      this.task = task;
   }

   public final void run() 
   {
      if (task.errorMessage == null)
      {
         AddCustomCatalogActivity.a(task.activity, R.id.add_custom_catalog_title, AddCustomCatalogActivity.b(task.activity).c());
         AddCustomCatalogActivity.a(task.activity, R.id.add_custom_catalog_summary, AddCustomCatalogActivity.b(task.activity).d());
         AddCustomCatalogActivity.a(task.activity, true);
      } 
      else
      {
         AddCustomCatalogActivity.a(task.activity, (NetworkItem)null);
      }
   }
}
