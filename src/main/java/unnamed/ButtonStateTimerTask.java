/*
 * Timer task that, on each run, posts ButtonEnableTask to the activity's UI thread, so the OK
 * button is touched only from that thread.
 */
package unnamed;

import java.util.TimerTask;

import org.geometerplus.android.fbreader.network.AuthenticationActivity;

public final class ButtonStateTimerTask extends TimerTask
{
   final AuthenticationActivity activity;

   public ButtonStateTimerTask(AuthenticationActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public final void run()
   {
      activity.runOnUiThread(new ButtonEnableTask(this));
   }
}
