package unnamed;

import android.app.Activity;
import android.os.Environment;
import android.widget.ImageView;

import com.lannovio.store.util.BookImageThread;

import java.io.File;

/**
 * Loads covers for book ids into image views, either from the cache directory or through a queued
 * background download.
 */
public final class CoverImageLoader
   {
   private Activity   activity;
   private String     sizeSuffix;
   private WorkerPool threadPool;

   /**
    * An Object capable of loading cover images into image views.
    * @param activity The activity that will render the cover images.
    * @param cacheIndex The suffix appended to the cached image file names.
    */
   public CoverImageLoader(final Activity activity, final String cacheIndex)
      {
      this.activity = activity;
      this.sizeSuffix = cacheIndex;
      this.threadPool = new WorkerPool(10);

      StoreUtils.getCoverDensitySize(activity);
      }

   /**
    * Does nothing unless external storage is mounted read-write, even though the files live in
    * getCacheDir(). A null imageView is allowed.
    */
   public final void loadCover(long bookId, final ImageView imageView)
      {
      final String state = Environment.getExternalStorageState();
      boolean mExternalStorageAvailable = false;
      boolean mExternalStorageWriteable = false;
      if (Environment.MEDIA_MOUNTED.equals(state))
         {
         // We can read and write the media
         mExternalStorageAvailable = mExternalStorageWriteable = true;
         }
      else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
         {
         // We can only read the media
         mExternalStorageAvailable = true;
         mExternalStorageWriteable = false;
         }
      else
         {
         // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
         mExternalStorageAvailable = mExternalStorageWriteable = false;
         }

      if (mExternalStorageAvailable && mExternalStorageWriteable)
         {
         // [1] check file-system first
         final File imageFile = new File(activity.getCacheDir(), bookId + this.sizeSuffix + ".jpg");
         if (imageFile.exists())
            {
            if (imageView != null)
               {
               // Views may only be changed on the UI thread, so the update is posted there.
               this.activity.runOnUiThread(new CachedImageSetter(this, imageView, imageFile));
               }
            }
         else
            {
            // [2] queue a download from the server
            if (StoreUtils.isNetworkAvailable(activity))
               {
               final Runnable loadTask = new BookImageThread(bookId, this.sizeSuffix, 0, imageFile, imageView, this.activity).runnable;
               // Adds the task under the queue's monitor and notifies it so one waiting PoolWorker
               // wakes and takes it.
               synchronized (this.threadPool.tasks)
                  {
                  this.threadPool.tasks.addLast(loadTask);
                  this.threadPool.tasks.notify();
                  }
               }
            else
               {
               // [3] in case of network unavailability, check the fallback cache file
               final File cacheFile = new File(activity.getCacheDir(), bookId + "_cache.jpg");
               // With no network and no fallback file, the view keeps whatever it showed.
               if (cacheFile.exists() && (imageView != null))
                  {
                  this.activity.runOnUiThread(new CacheFallbackImageSetter(this, imageView, cacheFile));
                  }
               }
            }
         }
      }
   }
