/*
 * Runs a download loop that takes books from a queue one at a time, drives a
 * MultiPartDownloadSession for each, and reports progress to listeners and to a shared status-bar
 * notification. Once per second run polls the current session and publishes its progress. When the
 * session reaches state 2, free books are checked against an expected MD5, valid books are saved
 * through DataManager, and invalid ones are requeued up to a failure limit; states 3 and 4 drop
 * the book. When no session is active the loop takes the next book, builds its download URL and
 * starts a new session and notification. Other threads may call enqueue and the listener methods,
 * so the queue, completed set and listener list are concurrent or synchronized collections.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.RemoteViews;

import com.lannovio.R;
import com.lannovio.store.DownloadListActivity;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.downloader.DownloadUtil;
import com.lannovio.store.model.Book;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class BookDownloader implements Runnable {
    /**
     * Books waiting to download; a ConcurrentLinkedQueue lets enqueue run on other threads while
     * run polls it.
     */
    private Queue queue;
    /**
     * Book whose session is in currentTask, or null between downloads.
     */
    private Book currentBook;
    /**
     * Books saved after a valid download; getCompletedBooks returns this synchronized set itself.
     */
    private Set completedBooks;
    /**
     * Successful downloads so far, passed to DownloadNotification.onQueueEmpty; it is never reset.
     */
    private int completedCount;
    private DataManager dataManager;
    private MultiPartDownloadSession currentTask;
    /**
     * Code that iterates locks the list itself, which is the same lock a synchronized list uses
     * for its own methods, so add and remove cannot interleave with a loop over it.
     */
    private List listeners;
    /**
     * Consecutive checksum failures; reset to 0 after a valid download or once the third failure
     * drops the book.
     */
    private int failCount;

    public BookDownloader(final DataManager dataManager) {
        this.queue = new ConcurrentLinkedQueue();
        this.completedBooks = Collections.synchronizedSet(new HashSet());
        this.completedCount = 0;
        this.currentTask = null;
        this.listeners = Collections.synchronizedList(new ArrayList());
        this.failCount = 0;
        this.dataManager = dataManager;
    }

    /**
     * Creates the books folder on external storage when missing and returns its path with a
     * trailing slash.
     */
    public static String getDownloadDirectory() {
        final File file = new File(Environment.getExternalStorageDirectory() + "/store.example/books/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return Environment.getExternalStorageDirectory() + "/store.example/books/";
    }

    private synchronized List getListeners() {
        return this.listeners;
    }

    public final void enqueue(final Book book) {
        // A book already queued or currently downloading is skipped, with duplicates judged by
        // Book.equals.
        if (!this.queue.contains(book) && !book.equals(this.currentBook)) {
            this.queue.add(book);
        }
    }

    /** A listener already registered is not added again. */
    public final void addListener(final BookDownloadListener listener) {
        synchronized (this.getListeners()) {
            if (!this.listeners.contains(listener))
                this.listeners.add(listener);
        }
    }

    public final void removeListener(final BookDownloadListener listener) {
        synchronized (this.getListeners()) {
            this.listeners.remove(listener);
        }
    }

    public final Queue getQueue() {
        return this.queue;
    }

    public final Book getCurrentBook() {
        return this.currentBook;
    }

    public final Set getCompletedBooks() {
        return this.completedBooks;
    }

    public final MultiPartDownloadSession getCurrentTask() {
        return this.currentTask;
    }

    public final void run() {
        while (true) {
            if (this.currentTask != null) {
                final float progress = this.currentTask.getProgress();
                // The shown count includes the book in progress; e.g. 2 queued books plus the
                // current one shows 3.
                final int queueCount = this.queue.size() + 1;
                // The manager exists only after a download start has created it, so until then
                // only listeners hear of progress.
                if (DownloadNotification.notificationManager != null) {
                    // Progress and queue count are shown, the finished text is hidden.
                    DownloadNotification.notificationView.setViewVisibility(R.id.progress, View.VISIBLE);
                    DownloadNotification.notificationView.setViewVisibility(R.id.labelQCount, View.VISIBLE);
                    DownloadNotification.notificationView.setViewVisibility(R.id.txtQCount, View.VISIBLE);
                    DownloadNotification.notificationView.setViewVisibility(R.id.txtFinishedText, View.INVISIBLE);
                    DownloadNotification.notification.flags = Notification.FLAG_ONGOING_EVENT;
                    // The bar's maximum is 100, so progress is treated as a percentage and
                    // truncated; e.g. 42.7 shows as 42.
                    DownloadNotification.notificationView.setProgressBar(R.id.progress, 100, (int) progress, false);
                    DownloadNotification.notificationView.setTextViewText(R.id.txtQCount, String.valueOf(queueCount));
                    DownloadNotification.notificationManager.notify(1, DownloadNotification.notification);
                }
                synchronized (this.getListeners()) {
                    for (final BookDownloadListener downloadListener : (List<BookDownloadListener>) this.listeners) {
                        // Listeners get the raw float from a second getProgress call, which can
                        // differ slightly from the value shown in the notification.
                        downloadListener.onDownloadProgress(this.currentBook.getId(), this.currentTask.getProgress());
                    }
                }

                // State 3 drops the task without saving or retrying, and so does an error (4),
                // after which the listeners are told the download is over. The queue-empty
                // callback still fires if nothing is left.
                final int state = this.currentTask.getState();
                if (state == 3 || state == 4) {
                    // The book is kept in a local because the field is cleared before the
                    // listeners are called.
                    final Book droppedBook = this.currentBook;
                    this.currentTask = null;
                    this.currentBook = null;
                    if (state == 4) {
                        synchronized (this.getListeners()) {
                            for (final BookDownloadListener downloadListener : (List<BookDownloadListener>) this.listeners) {
                                downloadListener.onDownloadComplete(droppedBook.getId());
                            }
                        }
                    }
                    if (this.queue.size() == 0) {
                        DownloadNotification.onQueueEmpty(this.completedCount, ActivityHolder.currentActivity);
                    }
                } else if (state == 2) {
                    synchronized (this.getListeners()) {
                        for (final BookDownloadListener downloadListener : (List<BookDownloadListener>) this.listeners) {
                            // Listeners hear of completion before the file is checked, so they are
                            // told even when the book is then deleted and requeued.
                            downloadListener.onDownloadComplete(this.currentBook.getId());
                        }
                    }
                    // The value from getRelatedBooks serves as the expected MD5: it is compared
                    // case-insensitively with the file's digest, and an empty value skips the
                    // check.
                    final String relatedBooks = this.currentBook.getRelatedBooks();
                    int valid;
                    if (!this.currentBook.isPayable()) {
                        // free books are checked against the expected checksum
                        final File file = new File(getDownloadDirectory() + "/" + this.currentBook.getId() + ".epub");
                        final String fileMd5 = ClientUtils.getFileMd5(file);
                        if (!"".equals(relatedBooks) && !relatedBooks.equalsIgnoreCase(fileMd5)) {
                            ++this.failCount;
                            if (file.exists()) {
                                file.delete();
                            }
                            // Blocks the whole download loop in one-second steps until the file no
                            // longer exists.
                            while (file.exists()) {
                                try {
                                    Thread.sleep(1000L);
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }
                            }

                            valid = 0;
                        } else {
                            valid = 1;
                        }
                    } else {
                        // Payable books skip the checksum and count as valid.
                        valid = 1;
                    }

                    if (valid != 0) {
                        this.dataManager.save(this.currentBook);
                        this.completedBooks.add(this.currentBook);
                        ++this.completedCount;
                        this.failCount = 0;
                    } else {
                        final Book currentBook = this.currentBook;
                        // currentBook is cleared first so enqueue does not reject the book as the
                        // one in progress.
                        this.currentBook = null;
                        // The book gets three attempts: failCount 1 and 2 put it at the back of
                        // the queue, and the third failure resets the count and drops it.
                        if (this.failCount < 3) {
                            this.enqueue(currentBook);
                        } else {
                            this.failCount = 0;
                        }
                    }

                    // Both outcomes end with no active session, so the block below can start the
                    // next book in the same pass.
                    this.currentTask = null;
                    this.currentBook = null;
                    if (this.queue.size() == 0) {
                        DownloadNotification.onQueueEmpty(this.completedCount, ActivityHolder.currentActivity);
                    }
                }
            }

            // Only one session runs at a time, and a new book is taken only when none is active.
            if (this.currentTask == null && this.queue.size() > 0) {
                this.currentBook = (Book) this.queue.poll();
                synchronized (this.getListeners()) {
                    for (final BookDownloadListener downloadListener : (List<BookDownloadListener>) this.listeners) {
                        downloadListener.onDownloadStarted(this.currentBook.getId());
                    }
                }

                String sessionKey = ActivityHolder.sessionKey;
                // currentActivity must be non-null here, since the notification setup below calls
                // methods on it.
                String androidId = StoreUtils.getAndroidId(ActivityHolder.currentActivity);
                // For book 42 the tail is /store?c=cmd_dl&did=<android id>&p1=42&v=2, with
                // &s=<session key> added only for payable books.
                String downloadUrl = BookStoreConfig.storeUrl + "/store?c=cmd_dl&did=" + androidId + "&p1=" + this.currentBook.getId() + "&v=2" + (this.currentBook.isPayable() ? ("&s=" + sessionKey) : "");

                try {
                    // A malformed URL leaves currentTask null, so the next pass takes the
                    // following book; the polled book is not requeued, though listeners were told
                    // it started.
                    this.currentTask = new MultiPartDownloadSession(this.currentBook.getId().toString(), new URL(downloadUrl), getDownloadDirectory(), this.currentBook.isPayable(), DownloadUtil.DEFAULT_NUMBER_OF_CONNECTION);
                    Activity currentActivity = ActivityHolder.currentActivity;
                    String title = this.currentBook.getTitle();
                    // The manager is created once and reused, while the view and notification are
                    // rebuilt for each book.
                    if (DownloadNotification.notificationManager == null) {
                        DownloadNotification.notificationManager = (NotificationManager) currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    DownloadNotification.notificationView = new RemoteViews(currentActivity.getPackageName(), R.layout.store_notification);
                    // Tapping the notification opens the download list.
                    PendingIntent contentIntent = PendingIntent.getActivity(currentActivity, 0, new Intent(currentActivity, DownloadListActivity.class), 0);
                    long currentTimeMillis = System.currentTimeMillis();
                    DownloadNotification.notification = new Notification(android.R.drawable.stat_sys_download, title, currentTimeMillis);
                    DownloadNotification.notification.contentIntent = contentIntent;
                    DownloadNotification.notificationView.setTextViewText(R.id.txtTitle, currentActivity.getResources().getString(R.string.downloading) + " " + title);
                    // The count starts at 1 and is replaced with the real count on the next
                    // polling pass.
                    DownloadNotification.notificationView.setTextViewText(R.id.txtQCount, "1");
                    DownloadNotification.notificationView.setProgressBar(R.id.progress, 100, 0, false);
                    DownloadNotification.notification.contentView = DownloadNotification.notificationView;
                    DownloadNotification.notificationManager.notify(1, DownloadNotification.notification);
                } catch (MalformedURLException e) {
                    ClientUtils.logException(e);
                    e.printStackTrace();
                }
            }

            try {
                // Sets the one-second polling interval; an interrupt is logged and the loop keeps
                // running.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                ClientUtils.logException(e);
            }
        }
    }
}
