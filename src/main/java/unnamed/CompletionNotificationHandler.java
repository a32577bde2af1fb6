/*
 * Finishes one download when its message arrives: the URL and notification ID leave the service's
 * bookkeeping, the progress notification is replaced with a finished one, and the service moves to
 * the next download or stops.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import org.geometerplus.android.fbreader.network.BookDownloaderService;

public final class CompletionNotificationHandler extends Handler
{
   private BookDownloaderService service;

   private String url;
   private int notificationId;
   private File file;
   private String title;

   public CompletionNotificationHandler(BookDownloaderService service, String url, int notificationId, File file, String title)
   {
      this.service = service;

      this.url = url;
      this.notificationId = notificationId;
      this.file = file;
      this.title = title;
   }

   public final void handleMessage(final Message message)
   {  
      BookDownloaderService.getDownloadingUrls(service).remove(url);
      final NotificationManager manager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
      manager.cancel(notificationId);
      BookDownloaderService.getNotificationIds(service).remove(notificationId);
      // Any nonzero message.what counts as success and is passed to
      // createDownloadFinishedNotification.
      final boolean code = message.what != 0; 

      manager.notify(notificationId, BookDownloaderService.createDownloadFinishedNotification(service, file, title, code)); 
      // Runs after the URL and ID are removed, so these calls see the collections without this
      // download.
      BookDownloaderService.startNextDownload(service);
      BookDownloaderService.stopIfIdle(service);
   }
}
