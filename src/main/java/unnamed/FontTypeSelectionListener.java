/*
 * Spinner listener for the reader's font type. It saves the chosen name, then lays out and redraws
 * the current page so that the change shows at once.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.view.View;

import com.actionbarsherlock.internal.widget.IcsAdapterView;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Stores the chosen entry of names under "font_settings_lannovio", the preference SettingsPopup reads
 * the current font type from, and lays the page out again.
 */
final class FontTypeSelectionListener implements IcsAdapterView.OnItemSelectedListener
{
   private FBReader reader;
   private String[] names;
   private BookOpenController book;

   FontTypeSelectionListener(SettingsPopup popup, FBReader reader, String[] names, BookOpenController book)
   {
      this.reader = reader;
      this.names = names;
      this.book = book;
   }

   @Override
   public final void onItemSelected(IcsAdapterView<?> parent, View view, int position, long id)
   {
      // commit() finishes the write before it returns, so the value is stored before the page is
      // reloaded.
      PreferenceManager.getDefaultSharedPreferences(reader).edit().putString("font_settings_lannovio", names[position]).commit();
      book.reloadPage();
      // Invalidating after the reload makes the view redraw with the new layout.
      book.getViewHolder().invalidate();
   }

   @Override
   public final void onNothingSelected(IcsAdapterView<?> parent)
   {
   }
}
