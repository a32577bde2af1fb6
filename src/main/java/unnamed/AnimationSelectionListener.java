/*
 * Maps the animation spinner's position to a page-turn animation and stores it in the shared
 * PageTurnConfig instance; SettingsPopup attaches it after preselecting the current animation.
 */
package unnamed;

import android.view.View;

import com.actionbarsherlock.internal.widget.IcsAdapterView;

final class AnimationSelectionListener implements IcsAdapterView.OnItemSelectedListener
{
   AnimationSelectionListener(SettingsPopup popup)
   {
   }

   @Override
   public final void onItemSelected(IcsAdapterView<?> parent, View view, int position, long id)
   { 
      // Positions follow the spinner's name order in SettingsPopup: 0 none, 1 curl, 2 slide, 3
      // shift; any other position changes nothing.
      switch (position)
      {
         case 0:
         {
            PageTurnConfig.getInstance().animation.setValue(PageTurnAnimation.none);
            break;
         }
         case 1:
         {
            PageTurnConfig.getInstance().animation.setValue(PageTurnAnimation.curl);
            break;
         }
         case 2:
         {
            PageTurnConfig.getInstance().animation.setValue(PageTurnAnimation.slide);
            break;
         }
         case 3:
         {
            PageTurnConfig.getInstance().animation.setValue(PageTurnAnimation.shift);
            break;
         }
      }
   }

   @Override
   public final void onNothingSelected(IcsAdapterView<?> parent)
   {
   }
}
