/*
 * Bridges a dialog button to the registration screen and keeps the activity it needs to start a
 * new one.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.lannovio.store.RegisterActivity;

/**
 * Dialog listener that opens RegisterActivity from the given activity, whichever button was
 * pressed.
 */
public final class OpenRegisterClickListener implements DialogInterface.OnClickListener
   {
   private Activity activity;

   public OpenRegisterClickListener(Activity activity)
      {
      this.activity = activity;
      }

   /**
    * {@inheritDoc}
    * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
    */
   @Override
   public final void onClick(final DialogInterface dialog, final int which)
      {
      // An explicit intent, so it targets RegisterActivity directly without any intent filter.
      Intent i = new Intent(this.activity, RegisterActivity.class);
      this.activity.startActivity(i);
      }
   }
