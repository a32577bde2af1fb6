/*
 * Downloads one byte range of a file on its own thread, which the constructor starts. It writes
 * into the shared target file at the range's offset and reports each chunk to the
 * MultiPartDownloadSession. The loop stops when the stream ends or the session's state leaves 0,
 * and finished is set only in the first case. Errors and non-2xx replies go to parent.handleError.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class PartDownloader extends DownloadWorker {

    private MultiPartDownloadSession parent;

    public PartDownloader(MultiPartDownloadSession parent, int type, URL url, String filePath, int contentRangeStart, int contentRangeEnd) {
        super(parent, type, url, filePath, contentRangeStart, contentRangeEnd);
        this.parent = parent;
        start();
    }

    public final void run() {
        BufferedInputStream in = null;
        RandomAccessFile out = null;
        try {
            HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
            // A restart after a pause resumes from the byte after the last one written.
            String bytesRange = startByte + "-" + endByte;
            urlConn.setRequestProperty("Range", "bytes=" + bytesRange);
            System.out.println("bytes=" + bytesRange);
            urlConn.connect();
            // Integer division accepts any 2xx code: 206 gives 2 and passes, while 416 gives 4 and
            // is reported with a null error.
            if ( urlConn.getResponseCode()/100 != 2) {
                parent.handleError(null);
                return;
            }
            in = new BufferedInputStream(urlConn.getInputStream());
            out = new RandomAccessFile(path, "rw");
            // Seeking to startByte lets each part write its own region of the one file.
            out.seek(startByte);
            byte[] data = new byte[4096];
            int bytesRead = 0;
            while ( (parent.state == 0) &&
                    (( bytesRead = in.read(data, 0, 4096) ) != -1) ) {
                out.write(data, 0, bytesRead);
                // Advancing startByte after each chunk means a later run asks only for what
                // remains: the range 100-199 becomes 130-199 after 30 bytes.
                startByte = startByte + bytesRead;
                parent.addDownloaded(bytesRead);
            }
            if (parent.state == 0) {
                finished = true;
            }
        } catch (IOException ioe) {
            parent.handleError(ioe);
        } finally {
            if ( out != null ) try { out.close(); } catch (IOException ioe) {}
            if ( in != null )  try { in.close(); } catch (IOException ioe) {}
        }
        System.out.println("End thread " + type);
    }
}
