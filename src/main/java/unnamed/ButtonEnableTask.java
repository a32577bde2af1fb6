package unnamed;

import org.geometerplus.android.fbreader.network.AuthenticationActivity;

final class ButtonEnableTask implements Runnable
{ 
   private ButtonStateTimerTask timerTask;

   ButtonEnableTask(ButtonStateTimerTask timerTask)
   {
      this.timerTask = timerTask;
   }

   public void run()
   {
      // Enabled only while the user name field has at least one character.
      AuthenticationActivity.getOkButton(timerTask.activity).setEnabled(AuthenticationActivity.getUserNameView(timerTask.activity).getText().length() > 0);
   }
}
