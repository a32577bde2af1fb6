/*
 * Applies the background chosen in the settings spinner: it leaves the dark profile if that is
 * active, sets the wallpaper or a plain white colour, then redraws the page through the popup's
 * controller.
 */
package unnamed;

import android.view.View;

import com.actionbarsherlock.internal.widget.IcsAdapterView;

import de.ankri.views.Switch;

final class BackgroundSelectionListener implements IcsAdapterView.OnItemSelectedListener 
{
   private Switch dayNightSwitch;
   private BookOpenController book;
   private SettingsPopup popup;

   BackgroundSelectionListener(SettingsPopup popup, BookOpenController book, Switch dayNightSwitch)
   {
      this.popup = popup;
      this.book = book;
      this.dayNightSwitch = dayNightSwitch;
   }

   @Override
   public final void onItemSelected(IcsAdapterView<?> parent, View view, int position, long id)
   {
      // Under the defaultDark profile the day action runs and the switch is unchecked first, so
      // the new background is set after leaving that profile and the switch shows day.
      if ("defaultDark".equals(book.profile.getName()))
      {
         book.runAction("day", new Object[0]);
         dayNightSwitch.setChecked(false);
      }
      switch (position)
      {
         case 0:
         {
            // Position 0 clears the wallpaper and uses a white colour of 255, 255, 255 instead.
            book.getBackground().wallpaper.setValue("");
            book.getBackground().color.setValue(new ColorValue(255, 255, 255));
            break;
         }
         case 1:
         {
            book.getBackground().wallpaper.setValue("wallpapers/leather.jpg");
            break;
         }
         case 2:
         {
            book.getBackground().wallpaper.setValue("wallpapers/sepia.jpg");
            break;
         }

         case 3:
         {
            book.getBackground().wallpaper.setValue("wallpapers/wood.jpg");
            break;
         }
      }

      popup.getController().getViewHolder().refresh();
      popup.getController().getViewHolder().invalidate();
   }

   @Override
   public final void onNothingSelected(IcsAdapterView<?> parent)
   {
   }
}
