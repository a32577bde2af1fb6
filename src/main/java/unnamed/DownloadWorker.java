package unnamed;

import java.net.URL;

/**
 * Base for a transfer that runs on its own thread, started by the subclass constructor once its
 * own fields are set.
 */
public abstract class DownloadWorker implements Runnable {

    protected int endByte;
    protected boolean finished;
    protected int type;
    protected URL url;
    protected String path;
    protected int startByte;
    private Thread worker;

    public DownloadWorker(final DownloadSession session, final int type, final URL url, final String path, final int startByte, final int endByte) {
        this.type = type;
        this.url = url;
        this.path = path;
        this.startByte = startByte;
        this.endByte = endByte;
        this.finished = false;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void start() {
        (this.worker = new Thread(this)).start();
    }

    public final void join() throws InterruptedException {
        this.worker.join();
    }
}
