/*
 * Applies the brightness slider to the reader while it moves.
 */
package unnamed;

import android.widget.SeekBar;

import org.geometerplus.android.fbreader.FBReader;

final class BrightnessListener implements SeekBar.OnSeekBarChangeListener
{
   private FBReader reader;

   BrightnessListener(SettingsPopup popup, FBReader fbReader)
   {
      this.reader = fbReader;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
   {
      // Each change, not only the end of a drag, sets the brightness, so the screen follows the
      // slider live.
      reader.setScreenBrightness(progress);
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar)
   {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar)
   {
   }
}
