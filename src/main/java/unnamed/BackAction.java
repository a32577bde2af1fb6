/*
 * Reader action that clears the current text selection; it is enabled only while the selection
 * controller reports a non-empty selection.
 */
package unnamed;

import org.geometerplus.android.fbreader.FBReader;

public final class BackAction extends ReaderAction
{
   public BackAction(final FBReader reader, BookOpenController bookController)
   {
      super(reader, bookController);
   }

   @Override
   protected final void execute(Object... params)
   {
      reader.clearSelection(); 
   }

   @Override
   public final boolean isEnabled()
   {
      return !((SelectionController)book.selection).isEmpty();
   }
}
