/*
 * Each callback names the book by its id, so one listener can tell several downloads apart.
 */
package unnamed;

/**
 * Told by BookDownloader about the book being downloaded. onDownloadStarted is called when a
 * download starts; onDownloadComplete when it is over, done or failed.
 */
public interface BookDownloadListener {

    void onDownloadProgress(long bookId, float progress);

    void onDownloadComplete(long bookId);

    void onDownloadStarted(long bookId);
}
