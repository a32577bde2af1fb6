/*
 * Applies the font-size slider only when a drag ends: progress is tracked while dragging, then
 * written to the reader config and the page reloaded.
 */
package unnamed;

import android.widget.SeekBar;

final class FontSizeListener implements SeekBar.OnSeekBarChangeListener
{
   private BookOpenController book;
   private int size;

   FontSizeListener(SettingsPopup popup, BookOpenController book)
   {
      this.book = book; 
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
   {
      // Sizes below 8 are raised to 8: progress 5 gives 8, while progress 12 stays 12.
      size = progress < 8 ? 8 : progress;
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar)
   {
      // A touch that moves nothing keeps the size the slider shows.
      onProgressChanged(seekBar, seekBar.getProgress(), true);
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar)
   {   
      ConfigManager.getInstance().getReaderConfig().fontSize.setValue(size);
      book.reloadPage();
      book.getViewHolder().invalidate();
   }
}
