/*
 * Logs out on cancel when the activity has a link whose network manager allows it, then always
 * flags NetworkStatus for an update and notifies its listeners.
 */
package unnamed;

import org.geometerplus.android.fbreader.network.AuthenticationActivity;

final class CancelTask implements Runnable
{
   private CancelClickListener listener;

   CancelTask(CancelClickListener listener)
   {
      this.listener = listener;
   }

   @Override
   public final void run()
   {
      if (AuthenticationActivity.getLink(listener.activity) != null)
      {
         final NetworkManager manager = AuthenticationActivity.getLink(listener.activity).getNetworkManager();
         if (manager.canLogout(false)) 
         {
            manager.logout();
         }
      }

      final NetworkStatus status = NetworkStatus.getInstance();
      status.needsUpdate = true;
      status.notifyListeners();
   }
}
