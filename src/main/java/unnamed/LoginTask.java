/*
 * Login task: signs in with the given credentials, completes the login when authorised, returns
 * the credentials, runs the success callback and refreshes network status; a network error logs
 * out and shows the message.
 */
package unnamed;

import org.geometerplus.android.fbreader.network.AuthenticationActivity;
import org.geometerplus.zlibrary.core.network.ZLNetworkException;

public final class LoginTask implements Runnable
{
   private String username;
   private String password;
   private NetworkManager manager;
   final AuthenticationActivity activity;

   public LoginTask(AuthenticationActivity activity, NetworkManager manager, String username, String password)
   {
      this.activity = activity;
      this.manager = manager;
      this.username = username;
      this.password = password; 
   }

   @Override
   public final void run()
   {
      try 
      {
         manager.login(username, password);
         if (manager.isAuthorised())
         {
            manager.completeLogin();
         }
         AuthenticationActivity.finishWithResult(activity, username, password);
         if (AuthenticationActivity.getOnSuccess(activity) != null) AuthenticationActivity.getOnSuccess(activity).run();
         NetworkStatus status = NetworkStatus.getInstance(); 
         status.needsUpdate = true;
         status.notifyListeners();
      } 
      catch (ZLNetworkException e) 
      {
         // Logging out first drops any partial state from the failed login before the message is
         // shown through runOnUiThread.
         manager.logout();
         activity.runOnUiThread(new LoginErrorTask(this, e));
      }
   }
}
