/*
 * Base class for the shared state of one file transfer: the target path, the size, a progress
 * counter, and a volatile state that the UI and the transfer threads both read. Subclasses
 * implement run() and call init() to start it. Pause, resume and cancel only change the state,
 * restart the thread or delete the partial file, and they never stop a thread directly.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One book download: the file is written as filePath+suffix and takes its final name, dir/ID.epub
 * or dir/ID.epubs when payable, once every part is done. States: 0 running, 1 paused, 2 done,
 * 3 cancelled, 4 error. run() is the subclass's transfer and runs on its own thread.
 */
public abstract class DownloadSession implements Runnable {

    protected URL url;
    protected String filePath;
    protected String suffix = ".part";
    protected int connections;
    /**
     * -1 until the server reports a size, and getProgress treats that value as unknown.
     */
    protected int fileSize = -1;
    /**
     * volatile, so a state change made on one thread is seen by the others.
     */
    protected volatile int state = 0;
    /**
     * Raw list of the subclass's part workers. It is kept across pause and resume, so only the
     * unfinished parts restart.
     */
    protected List parts = new ArrayList();
    /**
     * Several threads add to it, so it changes only through the synchronized addDownloaded.
     */
    private int downloaded = 0;

    public DownloadSession(String fileName, URL url, boolean payable, String dir, int connections) {
        this.url = url;
        // For example, dir "books/" with name "42" and payable set gives books/42.epubs. The
        // pieces are joined as they are, so dir must end with a separator.
        this.filePath = dir + fileName + (payable ? ".epubs" : ".epub");
        this.connections = connections;
    }

    /**
     * Starts run() on a new thread; a resume calls it again to restart the unfinished parts.
     */
    protected void init() {
        new Thread(this).start();
    }

    protected void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getFileName() {
        return filePath;
    }

    public int getFileSize() {
        return fileSize;
    }

    /**
     * Downloaded share of the file from 0 to 100; 0 while the size is unknown.
     */
    public float getProgress() {
        // For example, 250,000 of 1,000,000 bytes gives 25.0; the float cast keeps the division
        // from truncating to 0.
        return fileSize <= 0 ? 0 : (float) downloaded / fileSize * 100;
    }

    /**
     * Sizes the ".part" file, so data left from an earlier attempt does not outlast the new size.
     */
    protected void onSizeKnown() throws IOException {
        RandomAccessFile file = new RandomAccessFile(filePath + suffix, "rw");
        try {
            file.setLength(fileSize);
        } finally {
            file.close();
        }
    }

    protected synchronized void addDownloaded(int count) {
        downloaded += count;
    }

    /**
     * The parts stop within one read; resumeDownload continues each from its next byte.
     */
    public void pauseDownload() {
        if (state == 0) {
            setState(1);
        }
    }

    public void resumeDownload() {
        if (state == 1) {
            setState(0);
            init();
        }
    }

    /**
     * The partial file goes at once, and again once the parts have ended (MultiPartDownloadSession.run).
     */
    public void cancelDownload() {
        setState(3);
        new File(filePath + suffix).delete();
    }

    public void cancel() {
        cancelDownload();
    }
}
