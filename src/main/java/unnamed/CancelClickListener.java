/*
 * Cancel button handler: because onClick runs on the UI thread, runOnUiThread executes CancelTask
 * at once, before the activity is finished.
 */
package unnamed;

import android.view.View;

import org.geometerplus.android.fbreader.network.AuthenticationActivity;

public final class CancelClickListener implements View.OnClickListener
{
   final AuthenticationActivity activity;

   public CancelClickListener(AuthenticationActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view)
   {
      activity.runOnUiThread(new CancelTask(this));
      activity.finish();
   }
}
