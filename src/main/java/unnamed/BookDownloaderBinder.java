/*
 * Serves the isDownloading binder call by checking whether the URL is in the service's collection
 * of downloading URLs.
 */
package unnamed;

import org.geometerplus.android.fbreader.network.BookDownloaderService;

public final class BookDownloaderBinder extends BookDownloaderStub
{
   private BookDownloaderService service;

   public BookDownloaderBinder(BookDownloaderService service)
   {
      this.service = service;
   }

   @Override
   public final boolean isDownloading(String url)
   {
      return BookDownloaderService.getDownloadingUrls(service).contains(url);
   }
}
