/*
 * Floating popup of selection buttons: show builds the panel with copy, share, translate, bookmark
 * and close buttons, and updatePosition moves it to whichever side of the selection has more room.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.lannovio.R;

import org.geometerplus.android.fbreader.FBReader;

public final class SelectionPopup extends ReaderPopup
{
   public SelectionPopup(final BookOpenController book)
   {
      super(book);
   }

   public final void updatePosition(int selectionTop, int selectionBottom)
   {
      if (panel != null)
      {
         RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

         // Compares the space below the selection with the space above it; with a parent 1000 high
         // and a selection from 100 to 300, below is 700 and above is 100, so the bottom side is
         // tried.
         int bottomSpace = (((View)panel.getParent()).getHeight() - selectionBottom);
         if (bottomSpace > selectionTop)
         {
            // A side is used only if it fits the panel plus 20; with a 200-high panel, 700 beats
            // 220, giving ALIGN_PARENT_BOTTOM, otherwise the panel is centred.
            if (bottomSpace > panel.getHeight() + 20)
            {
               lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            else
            {
               lParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
         }
         else
         {
            if (selectionTop > panel.getHeight() + 20)
            {
               lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            else
            {
               lParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
         }

         panel.setLayoutParams(lParams);
      }
   }

   @Override
   public final void show(FBReader fbReader, RelativeLayout layout)
   {
      // The panel is rebuilt only when it is absent or was made for another reader, so repeated
      // show calls reuse the buttons.
      if (panel == null || fbReader != panel.getReader())
      {
         panel = new PopupPanel(fbReader, layout, PopupPosition.Floating, false); 

         addButton("selectionCopyToClipboard", true, R.drawable.selection_copy);
         addButton("selectionShare", true, R.drawable.selection_share);
         addButton("selectionTranslate", true, R.drawable.selection_translate);
         addButton("selectionBookmark", true, R.drawable.selection_bookmark);
         addButton("selectionClear", true, R.drawable.selection_close);
      } 
   }

   @Override
   public final String getId()
   {
      return "SelectionPopup";
   }
}
