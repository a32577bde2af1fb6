/*
 * Runs one background worker that takes books from a pending queue one at a time, starts a
 * multi-part download for each, and polls the active session once a second. While a session is
 * active, each poll sends its progress to the status-bar notification and to every registered
 * listener. State 3 or 2 ends the session; completion also saves the book, records it as finished
 * and fires the listeners' finished callback. The queue, finished list and listener list are
 * concurrent or synchronized collections, since other threads add books and listeners while run()
 * loops.
 */
package com.lannovio.store.downloader;

import android.os.Environment;
import android.util.Log;

import com.lannovio.Constants;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.interfaces.DownloadListener;
import com.lannovio.store.model.Book;
import com.lannovio.store.util.Utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.MultiPartDownloadSession;

public class DownloadManager implements Runnable {

    private DataManager dataManager;

    /**
     * Books waiting to start, in arrival order; the book in progress has already been polled out
     * and is held in downloadingBook.
     */
    private Queue<Book> books = new ConcurrentLinkedQueue<Book>();
    private List<Book> finishedBooks = Collections.synchronizedList(new ArrayList<Book>());
    private Book downloadingBook;

    /**
     * Never reset, so the finished notification reports the running total, e.g. 3 after three
     * completions spread over separate batches.
     */
    private int downloadedBookCount = 0;
    /**
     * Non-null only while a session is active; run() treats null as the signal that the next
     * queued book may start.
     */
    private MultiPartDownloadSession downloader = null;
    private List<DownloadListener> downloadListeners = Collections.synchronizedList(new ArrayList<DownloadListener>());

    public DownloadManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void addLink(Book book) {
        // Duplicates are checked only against books still waiting, using Book equality; a
        // downloading or finished book is no longer in the queue and can be added again.
        if (!this.books.contains(book)) {
            this.books.add(book);
        }
    }

    public void addListener(DownloadListener downloadListener) {
        downloadListeners.add(downloadListener);
    }

    public void removeListener(DownloadListener downloadListener) {
        downloadListeners.remove(downloadListener);
    }

    @Override
    public void run() {
        while (true) {
            if (downloader != null) {
                // The count shown is the waiting books plus the one in progress, so two queued and
                // one downloading shows 3.
                DownloadUtil.StoreNotification.updateNotification(downloader.getProgress(), this.books.size() + 1);
                // Iterating a synchronized list must hold its lock, or a concurrent addListener or
                // removeListener could break the loop.
                synchronized (downloadListeners) {
                    for (DownloadListener downloadListener : downloadListeners) {
                        downloadListener.updateDownloadValue(downloadingBook.getId(), downloader.getProgress(), this.books.size() + 1);
                    }
                }
                DownloadUtil.Logger.i("q size:" + this.books.size()
                        + " Download Status3:" + downloader.getProgress()
                        + " FileName:" + downloader.getFileName()
                        + " FileSize:" + downloader.getFileSize()
                        + " State:" + downloader.getState());
                if (downloader.getState() == 3) { // download dropped
                    downloader = null;
                    downloadingBook = null;
                    // The end notification appears only when nothing is waiting; otherwise the
                    // next book starts below and progress updates continue.
                    if (this.books.size() == 0) {
                        DownloadUtil.StoreNotification.downloadFinishedNotification(downloadedBookCount, DownloadUtil.currentActivity);
                    }
                } else if (downloader.getState() == 2) { // download complete
                    synchronized (downloadListeners) {
                        for (DownloadListener downloadListener : downloadListeners) {
                            downloadListener.downloadFinished(downloadingBook.getId());
                        }
                    }
                    // Saving and recording happen before downloadingBook is cleared, because both
                    // use that reference.
                    saveToMyBooks(downloadingBook);
                    downloader = null;
                    finishedBooks.add(downloadingBook);
                    downloadingBook = null;
                    downloadedBookCount++;
                    if (this.books.size() == 0) { //publish store notification
                        DownloadUtil.StoreNotification.downloadFinishedNotification(downloadedBookCount, DownloadUtil.currentActivity);
                    }
                }
            }
            // Runs in the same pass that cleared the downloader, so the next book starts without
            // another one-second wait.
            if (downloader == null && this.books.size() > 0) {
                Book book = books.poll();
                downloadingBook = book;
                synchronized (downloadListeners) {
                    for (DownloadListener downloadListener : downloadListeners) {
                        downloadListener.downloadStarted(downloadingBook.getId());
                    }
                }

                String sessionId = DownloadUtil.currentSessionId;
                String did = Utils.deviceId(DownloadUtil.currentActivity);
                // Payable books add the current session id as s; free books send only device id,
                // book id and v=1.
                String link = Constants.HOST + "/lannovio?c=cmd_dl" + "&did=" + did + "&p1="
                        + book.getId() + "&v=" + 1 + (book.isPayable() ? "&s=" + sessionId : "");

                DownloadUtil.Logger.i("Downloading: " + book.getId());

                try {
                    // If the URL is rejected, downloader stays null while downloadingBook is set
                    // and listeners were told it started; the next pass polls the following book.
                    downloader = new MultiPartDownloadSession(book.getId().toString(), new URL(link), getFolderPath(), book.isPayable(), DownloadUtil.DEFAULT_NUMBER_OF_CONNECTION);
                    DownloadUtil.StoreNotification.add(DownloadUtil.currentActivity, book.getTitle());
                } catch (MalformedURLException e) {
                    DownloadUtil.Logger.e(e);
                    e.printStackTrace();
                }
            }
            try {
                // Sets how often progress is reported; an interrupt is only logged and the loop
                // carries on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                DownloadUtil.Logger.e(e);
            }
        }
    }

    private void saveToMyBooks(Book book) {
        dataManager.save(book);
    }

    public static String getFolderPath() {
        // Creates the books folder under external storage on first use; the returned path has a
        // trailing slash.
        File root = new File(Environment.getExternalStorageDirectory() + "/bookstore.example/books/");
        Log.i("Lannovio","getFolderPath Called");
        if (!root.exists()) {
            root.mkdirs();
            Log.i("Lannovio","Folder Created");
        }
        return Environment.getExternalStorageDirectory() + "/bookstore.example/books/";
    }

    public Queue<Book> getBooks() {
        return books;
    }

    public Book getDownloadingBook() {
        return downloadingBook;
    }

    public List<Book> getFinishedBooks() {
        return finishedBooks;
    }

    public MultiPartDownloadSession getDownloader() {
        return downloader;
    }

}
