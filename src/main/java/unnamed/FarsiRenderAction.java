/*
 * Reader action that switches the Persian rendering mode, saves the choice, reloads and repaints
 * the page, and tells the user to restart the application.
 */
package unnamed;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.util.UIUtil;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.core.resources.ZLResource;

public final class FarsiRenderAction extends ReaderAction
{
   private final String optionValue;

   public FarsiRenderAction(final FBReader reader, BookOpenController bookController, final String optionValue)
   {
      super(reader, bookController);
      this.optionValue = optionValue;
   }

   public static void setFarsiRender(String optionValue) 
   {
      // Unknown values leave ZLibrary.persianRenderingMode as it was; only the standard and
      // separate keys change it.
      if ("farsiRenderStandard".equals(optionValue))
      {
         ZLibrary.persianRenderingMode = ZLibrary.PersianRenderingMode.Standard;
      }
      else if ("farsiRenderSeparate".equals(optionValue))
      {
         ZLibrary.persianRenderingMode = ZLibrary.PersianRenderingMode.Separate;
      } 
   }

   @Override
   protected final void execute(Object... params)
   {
      setFarsiRender(optionValue);
      ZLibrary.Instance().PersianRenderingOption.setValue(optionValue);


      // The reload comes after the mode change, so the page is rebuilt under the new mode.
      book.reloadPage();

      book.getViewHolder().refresh();
      book.getViewHolder().invalidate();
      book.repaintLayout();

      UIUtil.showMessageText(reader, ZLResource.resource("errorMessage").getResource("restartApplication").getValue());
   }  
}
