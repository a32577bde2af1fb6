/*
 * Reader action for one fixed orientation value: execute applies it to the activity, saves it as
 * the orientation option and repaints; getState reports whether it is the saved value.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

public final class OrientationAction extends ReaderAction
{ 
   private final String optionValue;

   public OrientationAction(final FBReader reader, BookOpenController bookController, final String optionValue)
   {
      super(reader, bookController);
      this.optionValue = optionValue;
   }

   public static void setOrientation(final Activity activity, final String optionValue) {
      final int orientation;
      if ("sensor".equals(optionValue)) { //$NON-NLS-1$
         orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
      } else if ("portrait".equals(optionValue)) { //$NON-NLS-1$
         orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
      } else if ("landscape".equals(optionValue)) { //$NON-NLS-1$
         orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
      } else if ("reversePortrait".equals(optionValue)) { //$NON-NLS-1$
         orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
      } else if ("reverseLandscape".equals(optionValue)) { //$NON-NLS-1$
         orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
      } else {
         // Any other value, including null, maps to SCREEN_ORIENTATION_UNSPECIFIED, leaving the
         // choice to the system.
         orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
      }
      activity.setRequestedOrientation(orientation);
   }

   @Override
   protected final void execute(Object... params)
   {
      setOrientation(reader, optionValue);
      ZLibrary.Instance().OrientationOption.setValue(optionValue);
      book.repaintLayout();      
   }

   @Override
   public final TriState getState()
   {
      // Compares against the saved option, so only actions whose value matches it report B3_TRUE;
      // for example, with "portrait" saved, the "landscape" action reports B3_FALSE.
      return optionValue.equals(ZLibrary.Instance().OrientationOption.getValue()) ? TriState.B3_TRUE : TriState.B3_FALSE;
   }
}
