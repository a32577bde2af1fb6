/*
 * Runs one download on its own thread, started from the constructor. It asks the server for the
 * size, splits the range into PartDownloader workers, waits for all of them and renames the
 * finished file. A resume calls run again, which reuses the saved parts and restarts only the
 * unfinished ones. An error or a cancel ends with the partial file removed.
 */
package unnamed;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one book into filePath+suffix, split into ranged parts when the file is large enough.
 * State 0 means running, 2 is set once all parts end while still running, and 4 marks an error.
 */
public final class MultiPartDownloadSession extends DownloadSession {

    public MultiPartDownloadSession(String fileName, URL url, String dir, boolean payable, int connections) {
        super(fileName, url, payable, dir, connections );
        // init starts the thread, so run may begin before the constructor returns. super has
        // already set every field that run needs.
        init();
    }

    /**
     * Callers pass null for HTTP or size failures that carry no exception. Either way the session
     * moves to state 4.
     */
    void handleError(Exception e) {
        // Only logs the error and sets the state, so the caller still has to return after calling
        // it.
        if ( e != null )
            e.printStackTrace();
        System.out.println ( "STATE_ERROR" );
        setState(4);
    }

    public final void run() {
        // Declared outside the try block so that finally can disconnect it.
        HttpURLConnection urlConn = null;
        try {

            urlConn = (HttpURLConnection)url.openConnection();
            urlConn.setConnectTimeout(10000);
            urlConn.connect();
            // Integer division by 100 accepts any 2xx code: 206 gives 2 and passes, while 404
            // gives 4 and fails.
            if ( urlConn.getResponseCode()/100 != 2) {
                handleError(null);
                return;
            }
            // -1 when the server sends no length. That case also counts as an error, because the
            // parts need a known size.
            int fileSize = urlConn.getContentLength();
            if (fileSize <= 0) {
                handleError(null);
                return;
            }
            // The size is taken only on the first run. A resumed run keeps its size and does not
            // call onSizeKnown again.
            if ( this.fileSize == -1 ) {
                // Stored before onSizeKnown, which sizes the .part file from this field.
                this.fileSize = fileSize;
                onSizeKnown();
                System.out.println("File size: "+this.fileSize);
            }
            // state 0: download is running
            if ( state == 0 ) {
                // No parts yet means a fresh start. Otherwise only the unfinished parts are
                // restarted.
                if ( parts.size() == 0 ) {
                    // Above 400 KiB (409,600 bytes) the file is cut into parts of whole 4096-byte
                    // blocks. For example, 1,000,000 bytes over 2 connections gives 122 blocks, or
                    // 499,712 bytes, so the ranges are 0-499711, 499712-999423 and 999424-1499135.
                    if ( this.fileSize > 400*1024 ) {
                        // Rounded to the nearest whole block, so a part can be slightly smaller or
                        // larger than an exact share.
                        int partSize = Math.round((float) this.fileSize/connections/4096);
                        partSize = partSize*4096;
                        System.out.println("Part size: "+partSize);
                        int endpos = partSize - 1;
                        PartDownloader part1 = new PartDownloader(this, 1, this.url, filePath+suffix, 0, endpos );
                        parts.add(part1);
                        int i = 2;
                        // Keeps adding parts until one of them reaches the size, so there can be
                        // one part more than connections, as in the example above.
                        while ( endpos < this.fileSize) {
                            int startpos = endpos + 1;
                            endpos = endpos+partSize;
                            PartDownloader part = new PartDownloader(this, i, this.url, filePath+suffix, startpos, endpos );
                            parts.add(part);
                            i++;
                        }
                    } else {
                        PartDownloader part1 = new PartDownloader(this, 1, this.url, filePath+suffix, 0, this.fileSize);
                        parts.add(part1);
                    }
                } else {
                    int i;
                    for ( i = 0; i < parts.size(); i++ ) {
                        // A part restarts only if it did not finish before the pause, so finished
                        // parts keep their bytes.
                        if ( !((DownloadWorker)parts.get(i)).isFinished() ) {
                            ((DownloadWorker)parts.get(i)).start();
                        }
                    }
                }
                int i;
                // Blocks until every part thread has ended.
                for ( i = 0; i < parts.size(); i++ ) {
                    ((DownloadWorker)parts.get(i)).join();
                }
                // A pause or error during the wait keeps that state rather than being overwritten
                // with 2. Only now, with every part done, does the file take its final name.
                if ( state == 0 ) {
                    new File(filePath + suffix).renameTo(new File(filePath));
                    setState(2);
                }
            }
        } catch (Exception e) {
            // Any exception, including an interrupted join, ends in state 4.
            handleError(e);
        } finally {
            // This connection served only to read the status and the size.
            if ( urlConn != null ) urlConn.disconnect();
            // A cancelled or failed download is dropped from the queue: no partial file stays.
            if ( state == 3 || state == 4 ) new File(filePath + suffix).delete();
        }
    }
}
