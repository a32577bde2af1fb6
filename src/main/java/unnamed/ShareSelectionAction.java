/*
 * Shares the selected text through the system share chooser, with a subject quoting the book's
 * title.
 */
package unnamed;

import android.content.Intent;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.resources.ZLResource;

public final class ShareSelectionAction extends ReaderAction
{
   public ShareSelectionAction(final FBReader reader, BookOpenController bookController)
   {
      super(reader, bookController);
   }

   @Override
   protected final void execute(Object... params)
   {
      // Text and title are read before clear() runs, so the intent carries the selection as it
      // was.
      String text = book.selection.getText();
      String title = book.model.Book.getTitle();
      book.selection.clear(); 

      Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");
      // The quoteFrom resource is a template whose %s is replaced by the title.
      sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ZLResource.resource("selection").getResource("quoteFrom").getValue().replace("%s", title)); 
      sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);  
      reader.startActivity(Intent.createChooser(sharingIntent, null)); 
   }
}
