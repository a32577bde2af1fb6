/*
 * Lazily creates one BookDownloader and starts it on its own thread, then forwards calls to it.
 * The first getDownloader or enqueue call creates it. Listener calls made before then are ignored,
 * and the query methods return an empty list or null.
 */
package unnamed;

import com.lannovio.store.dao.DataManager;
import com.lannovio.store.model.Book;

import java.util.ArrayList;
import java.util.Collection;

public final class DownloadService {

    private static BookDownloader instance = null;

    public static MultiPartDownloadSession getDownloader() {
        if (instance == null) {
            // The DataManager is built from ActivityHolder.currentActivity, which must be set
            // before the first call.
            instance = new BookDownloader(new DataManager(ActivityHolder.currentActivity, "fa"));
            new Thread(instance).start();
        }

        // Returns the session in progress, or null when idle.
        return instance.getCurrentTask();
    }


    public static void enqueue(Book book) {
        if (instance == null) {
            instance = new BookDownloader(new DataManager(ActivityHolder.currentActivity, "fa"));
            new Thread(instance).start();
        }

        instance.enqueue(book);
    }

    public static void addListener(BookDownloadListener listener) {
        if (instance != null)
            instance.addListener(listener);
    }

    public static void removeListener(BookDownloadListener listener) {
        if (instance != null)
            instance.removeListener(listener);
    }

    public static Collection getQueue() {
        // Before the downloader exists this returns a new empty list, and afterwards the live
        // queue itself.
        return instance == null ? new ArrayList() : instance.getQueue();
    }

    public static Collection getCompletedBooks() {
        return instance == null ? new ArrayList() : instance.getCompletedBooks();
    }

    public static Book getCurrentBook() {
        return instance == null ? null : instance.getCurrentBook();
    }

}
