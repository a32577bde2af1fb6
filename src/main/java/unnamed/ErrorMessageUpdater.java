/*
 * Shows a message in the catalog error view, or hides the view when the message is null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.lannovio.R;

import org.geometerplus.android.fbreader.network.AddCustomCatalogActivity;

public final class ErrorMessageUpdater implements Runnable
{
   private AddCustomCatalogActivity activity;
   private String message;

   public ErrorMessageUpdater(AddCustomCatalogActivity activity, String message)
   {
      this.activity = activity;
      this.message = message;
   }

   @Override
   public final void run()
   {
      final TextView errorView = (TextView) activity.findViewById(R.id.add_custom_catalog_error);
      if (message != null) 
      {
         errorView.setText(message);
         errorView.setVisibility(View.VISIBLE);
      } 
      else 
      {
         // GONE rather than INVISIBLE, so the hidden error view takes no room in the layout.
         errorView.setVisibility(View.GONE);
      }
   }
}
