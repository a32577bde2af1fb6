/*
 * Reader action that saves the current selection as a bookmark, passing its text, whether its type
 * is 1, and its start and end points, then clears the selection.
 */
package unnamed;

import org.geometerplus.android.fbreader.FBReader;

public final class BookInfoAction extends ReaderAction
{
   public BookInfoAction(final FBReader reader, BookOpenController bookController)
   {
      super(reader, bookController);
   }

   @Override
   protected final void execute(Object... params)
   { 
      SelectionController selection = (SelectionController)book.selection;

      BookmarkHelper.addBookmark(this.reader, selection.getText(), (selection.getType() == 1), selection.getStartPoint(), selection.getEndPoint());

      selection.clear();
   }
}
