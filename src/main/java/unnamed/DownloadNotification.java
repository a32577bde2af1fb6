/*
 * Holds the download notification in public static fields, which are set from outside this class
 * before it can use them. onQueueEmpty rewrites that same notification into a finished summary and
 * then tells listeners through a broadcast. login only delegates to LoginDialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;

/**
 * The download notification, id 1, which BookDownloader builds for each book and updates while it
 * runs, and the login prompt used when the server reports the session expired.
 */
public final class DownloadNotification {

    /**
     * Null until it is set elsewhere, and onQueueEmpty treats it as the sign that a notification
     * exists.
     */
    public static NotificationManager notificationManager;
    public static RemoteViews notificationView;
    public static Notification notification;

    /**
     * Turns the notification into "N books downloaded" and broadcasts FILE_DOWNLOADED. Does
     * nothing before a download has built the notification.
     */
    public static void onQueueEmpty(int bookCount, Activity activity) {
        if (notificationManager != null) {
            // Hiding the progress bar and the queue count and showing the finished text turns the
            // same layout into a summary.
            notificationView.setViewVisibility(R.id.progress, View.INVISIBLE);
            notificationView.setViewVisibility(R.id.labelQCount, View.INVISIBLE);
            notificationView.setViewVisibility(R.id.txtQCount, View.INVISIBLE);
            notificationView.setViewVisibility(R.id.txtFinishedText, View.VISIBLE);
            notificationView.setTextViewText(R.id.txtTitle, activity.getResources().getString(R.string.app_name));
            notificationView.setTextViewText(R.id.txtFinishedText, bookCount + " " + activity.getResources().getString(R.string.book_downloaded));
            // AUTO_CANCEL removes the notification when it is tapped, and INSISTENT makes its
            // alert repeat until the user responds.
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
            notification.icon = android.R.drawable.stat_sys_download_done;
            // Reusing id 1 replaces the running download notification instead of adding a second
            // one.
            notificationManager.notify(1, notification);
            activity.sendBroadcast(new Intent("com.lannovio.store.FILE_DOWNLOADED"));
        }
    }

    public static void login(Activity activity, DataManager dataManager, Runnable onSuccess) {
        LoginDialog.show(activity, dataManager, onSuccess);
    }
}
