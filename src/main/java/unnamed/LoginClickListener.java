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
      // Both fields are read at click time. The result of b(activity) decides which of the two
      // activity calls receives them.
      final String userName = AuthenticationActivity.a(activity).getText().toString();
      final String password = AuthenticationActivity.a(activity, R.id.authentication_password).getText().toString();
      if (AuthenticationActivity.b(activity)) 
      {
         AuthenticationActivity.a(activity, userName, password);
      } 
      else 
      {
         AuthenticationActivity.b(activity, userName, password);
      }
   }
}
