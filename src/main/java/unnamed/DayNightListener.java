/*
 * Switches the reader between night and day by running the named action whenever the day/night
 * switch changes; checked means night.
 */
package unnamed;

import android.widget.CompoundButton;

final class DayNightListener implements CompoundButton.OnCheckedChangeListener
{
   private BookOpenController book;

   DayNightListener(SettingsPopup popup, BookOpenController book)
   {
      this.book = book;
   }

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
   { 
      if (isChecked)
      {
         book.runAction("night", new Object[0]);
      }
      else
      {
         book.runAction("day", new Object[0]);
      }
   }
}
