/*
 * Shows a failed login's exception message on the authentication screen; LoginTask posts it to the
 * UI thread after logging out.
 */
package unnamed;

import org.geometerplus.android.fbreader.network.AuthenticationActivity;
import org.geometerplus.zlibrary.core.network.ZLNetworkException;

final class LoginErrorTask implements Runnable
{
   private LoginTask task;
   private ZLNetworkException exception;

   LoginErrorTask(LoginTask task, ZLNetworkException exception)
   {
      this.task = task;
      this.exception = exception;
   }

   @Override
   public final void run()
   {
      AuthenticationActivity.showError(task.activity, exception.getMessage());
   }
}
