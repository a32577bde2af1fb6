package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * Posted to the UI thread to show a cached cover file. The loader argument is not kept.
 */
final class CachedImageSetter implements Runnable
   {
   private ImageView imageView;
   private File      file;

   /*-------------------------------------------------[ Constructor ]---------------------------------------------------*/

   CachedImageSetter(CoverImageLoader coverImageLoader, ImageView imageView, File file)
      {
      this.imageView = imageView;
      this.file = file;
      }

   /**
    * Shows the cached cover image file in the image view. Posted to the UI thread.
    * @see java.lang.Runnable#run()
    */
   @Override
   public final void run()
      {
      try
         {
         // If the image is too large to decode, the view stays as it was instead of the app
         // crashing.
         this.imageView.setImageURI(Uri.parse(this.file.toString()));
         }
      catch (OutOfMemoryError e)
         {
         }
      }
   }
