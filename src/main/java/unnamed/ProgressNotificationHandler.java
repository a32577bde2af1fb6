/*
 * Updates a download's progress notification from message.what, a percentage, then reposts it
 * under the same ID so the existing notification changes in place.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.lannovio.R;

import org.geometerplus.android.fbreader.network.BookDownloaderService;

public final class ProgressNotificationHandler extends Handler
{
   private BookDownloaderService service;

   private Notification notification;
   private int notificationId;

   public ProgressNotificationHandler(BookDownloaderService service, Notification notification, int notificationId)
   {
      this.service = service;
      this.notification = notification; 
      this.notificationId = notificationId;
   }

   @Override
   public final void handleMessage(Message message)
   { 
      final int percent = message.what;
      final RemoteViews contentView = notification.contentView;
      // A negative value means unknown progress: the text is emptied and the bar made
      // indeterminate.
      if (percent < 0) 
      {
         contentView.setTextViewText(R.id.download_notification_progress_text, "");
         contentView.setProgressBar(R.id.download_notification_progress_bar, 100, 0, true);
      } 
      else 
      {
         // For 42, the text reads 42% and the bar shows 42 of 100.
         contentView.setTextViewText(R.id.download_notification_progress_text, percent + "%");
         contentView.setProgressBar(R.id.download_notification_progress_bar, 100, percent, false);
      }
      // Reposting is needed because editing contentView alone does not change what is displayed.
      final NotificationManager manager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
      manager.notify(notificationId, notification);
   }
}
