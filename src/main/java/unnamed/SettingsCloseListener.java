/*
 * Click listener that asks the popup's controller to hide whichever popup is active, not
 * necessarily this one.
 */
package unnamed;

import android.view.View;

/**
 * Close button of the settings popup: the controller hides its active popup.
 */
final class SettingsCloseListener implements View.OnClickListener
{
   private SettingsPopup popup;

   SettingsCloseListener(SettingsPopup popup)
   {
      this.popup = popup;
   }

   @Override
   public final void onClick(View v)
   {
      popup.getController().hideActivePopup();
   }
}
