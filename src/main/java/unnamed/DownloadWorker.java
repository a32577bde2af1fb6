package unnamed;

import java.net.URL;

/**
 * Base for a transfer that runs on its own thread, started by the subclass constructor once its
 * own fields are set.
 */
public abstract class DownloadWorker implements Runnable {

    protected int progress;
    protected boolean finished;
    protected int type;
    protected URL url;
    protected String path;
    protected int retryLimit;
    private Thread worker;

    public DownloadWorker(final DownloadSession session, final int type, final URL url, final String path, final int retryLimit, final int progress) {
        this.type = type;
        this.url = url;
        this.path = path;
        this.retryLimit = retryLimit;
        this.progress = progress;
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
