/*
 * OK button handler for the authentication screen: with a link it logs in through the activity,
 * otherwise it finishes, returning the typed user name and password.
 */
package unnamed;

import android.view.View;

import com.lannovio.R;

import org.geometerplus.android.fbreader.network.AuthenticationActivity;

public final class LoginClickListener implements View.OnClickListener
{
   private AuthenticationActivity activity;

   public LoginClickListener(AuthenticationActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public final void onClick(final View view)
   {
      // Both fields are read at click time. hasLink decides which of the two
      // activity calls receives them.
      final String userName = AuthenticationActivity.getUserNameView(activity).getText().toString();
      // Values are taken as plain strings; empty fields reach login or finishWithResult unchanged.
      final String password = AuthenticationActivity.findTextView(activity, R.id.authentication_password).getText().toString();
      if (AuthenticationActivity.hasLink(activity)) 
      {
         AuthenticationActivity.login(activity, userName, password);
      } 
      else 
      {
         AuthenticationActivity.finishWithResult(activity, userName, password);
      }
   }
}
