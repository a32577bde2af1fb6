/*
 * Holds the app-wide static state the download code reads and groups three helpers: a lazily
 * started single download manager, thin logging wrappers, and one status-bar notification that
 * moves through start, progress and finished layouts. currentActivity, currentSessionId and
 * currentUserName are plain static fields assigned elsewhere; the manager's worker thread reads
 * currentActivity whenever it builds a link, creates a data store or posts a notification.
 * StoreNotification keeps one Notification and RemoteViews pair shared by all its methods, and its
 * update and finished methods do nothing until add() has run.
 */
package com.lannovio.store.downloader;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lannovio.R;
import com.lannovio.store.DownloadListActivity;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.interfaces.DownloadListener;
import com.lannovio.store.model.Book;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import unnamed.MultiPartDownloadSession;

public class DownloadUtil {

    /**
     * Number of parallel connections passed to each multi-part download session.
     */
    public static final int DEFAULT_NUMBER_OF_CONNECTION = 2;
    public static String currentSessionId = "";
    public static String currentUserName = "";
    public static Activity currentActivity = null;

    public static class Downloader {
        /**
         * Created with its worker thread on the first add() or getDownloader() call, then reused,
         * so the whole app shares one queue.
         */
        private static DownloadManager downloadManager = null;

        public static void addListener(DownloadListener downloadListener) {
            // Before any book is added there is no manager, so the listener is dropped rather than
            // kept for later.
            if (downloadManager != null) {
                downloadManager.addListener(downloadListener);
            }
        }

        public static void add(Book book) {
            if (downloadManager == null) {
                downloadManager = new DownloadManager(new DataManager(DownloadUtil.currentActivity, "fa"));
                Thread thread = new Thread(downloadManager);
                thread.start();
            }
            downloadManager.addLink(book);
        }

        public static MultiPartDownloadSession getDownloader() {
            if (downloadManager == null) {
                // Asking for the downloader also starts the manager, so with nothing queued this
                // returns null while an idle worker keeps running.
                downloadManager = new DownloadManager(new DataManager(DownloadUtil.currentActivity, "fa"));
                Thread thread = new Thread(downloadManager);
                thread.start();
            }
            return downloadManager.getDownloader();
        }

        public static Collection<Book> getDownloadBooks() {
            if (downloadManager == null) {
                // Before the manager exists an empty list is returned instead of null, so callers
                // can iterate without a check.
                return new ArrayList<Book>();
            }
            // The view is read-only but live: it reflects books the worker polls or that are added
            // after it was returned.
            return Collections.unmodifiableCollection(downloadManager.getBooks());
        }

        public static Collection<Book> getFinishedBooks() {
            if (downloadManager == null) {
                return new ArrayList<Book>();
            }
            return Collections.unmodifiableCollection(downloadManager.getFinishedBooks());
        }


        public static Book getDownloadingBooks() {
            if (downloadManager == null) {
                // Unlike the collection getters, this returns null both when no manager exists and
                // between downloads.
                return null;
            }
            return downloadManager.getDownloadingBook();
        }
    }

    public static class Logger {

        public static void e(String tag, String mes) {
            Log.e(tag, mes);
        }

        public static void e(String mes) {
            Log.e("LannoVio", mes);
        }

        public static void e(Exception mes) {
            Log.e("LannoVio", mes.toString());
        }

        public static void i(String tag, String mes) {
            Log.i(tag, mes);
        }

        public static void i(String mes) {
            // Any exception thrown by Log.i falls back to printing on standard output, so the
            // message still appears somewhere.
            try {
                Log.i("LannoVio", mes);
            } catch (Exception e) {
                System.out.println(mes);
            }
        }

        public static void d(String tag, String mes) {
            Log.d(tag, mes);
        }

        public static void d(String mes) {
            Log.d("LannoVio", mes);
        }

    }

    public static class StoreNotification {
        /**
         * Shared by add, updateNotification and downloadFinishedNotification; each add replaces
         * all three, so updates always apply to the most recently started book.
         */
        private static Notification mNotification;
        private static NotificationManager mNotificationManager;
        private static RemoteViews contentView;

        public static void add(Activity activity, String title) {
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            contentView = new RemoteViews(activity.getPackageName(),
                    R.layout.store_notification);

            Intent notificationIntent = new Intent(activity, DownloadListActivity.class);
            // Tapping the notification opens the download list screen.
            PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
                    notificationIntent, 0);

            long when = System.currentTimeMillis();
            mNotification = new Notification(android.R.drawable.stat_sys_download, title,
                    when);
            mNotification.contentIntent = contentIntent;

            contentView.setTextViewText(R.id.txtTitle, activity.getResources().getString(R.string.downloading) + " " + title);
            // The queue count starts at 1; the first updateNotification call overwrites it with
            // waiting books plus the current one.
            contentView.setTextViewText(R.id.txtQCount, "1");
            contentView.setProgressBar(R.id.progress, 100, 0, false);
            mNotification.contentView = contentView;

            // Every method posts with id 1, so each post replaces the previous notification
            // instead of adding another.
            mNotificationManager.notify(1, mNotification);
        }


        /**
         * Does nothing until add() has run once. View.VISIBLE restores views hidden by the
         * finished layout. Progress is truncated to
         * an int on a 0–100 bar, so 42.7 shows as 42.
         */
        public static void updateNotification(float progress, int queueCount) {
            if (mNotificationManager != null) {
                contentView.setViewVisibility(R.id.progress, View.VISIBLE);
                contentView.setViewVisibility(R.id.labelQCount, View.VISIBLE);
                contentView.setViewVisibility(R.id.txtQCount, View.VISIBLE);
                contentView.setViewVisibility(R.id.txtFinishedText, View.INVISIBLE);
                // Ongoing while downloading so it cannot be swiped away; the finished method
                // replaces this with auto-cancel.
                mNotification.flags = Notification.FLAG_ONGOING_EVENT;
                contentView.setProgressBar(R.id.progress, 100,
                        (int) progress, false);
                contentView.setTextViewText(R.id.txtQCount, String.valueOf(queueCount));
                mNotificationManager.notify(1, mNotification);
            }
        }

        public static void downloadFinishedNotification(int bookCount, Context context) {
            if (mNotificationManager != null) {
                contentView.setViewVisibility(R.id.progress, View.INVISIBLE);
                contentView.setViewVisibility(R.id.labelQCount, View.INVISIBLE);
                contentView.setViewVisibility(R.id.txtQCount, View.INVISIBLE);
                contentView.setViewVisibility(R.id.txtFinishedText, View.VISIBLE);
                // Switches the same views to the finished layout, with a summary such as "3 "
                // followed by the book_downloaded string.
                contentView.setTextViewText(R.id.txtTitle, context.getResources().getString(R.string.app_name));
                contentView.setTextViewText(R.id.txtFinishedText, bookCount + " " + context.getResources().getString(R.string.book_downloaded));
                // FLAG_INSISTENT repeats the alert sound until the notification is handled, and
                // FLAG_AUTO_CANCEL removes it once tapped.
                mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
                mNotification.icon = android.R.drawable.stat_sys_download_done;
                mNotificationManager.notify(1, mNotification);
                // Other components learn that downloads ended through this broadcast; it is sent
                // only when add() has run, since it sits inside the null check.
                DownloadUtil.currentActivity.sendBroadcast(new Intent("com.lannovio.store.FILE_DOWNLOADED"));
            }

        }

    }

}
