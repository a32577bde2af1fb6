/*
 * Does the same delete-and-wait as DeleteDownloadWaitThread, for DeleteBookClickListener: it
 * deletes the file, checks each second until the file is gone, then broadcasts the FILE_DOWNLOADED
 * action.
 */
package unnamed;

import android.content.Intent;

final class DeleteWaitThread extends Thread {
    private DeleteBookClickListener listener;

    DeleteWaitThread(DeleteBookClickListener l) {
        this.listener = l;
    }

    @Override
    public final void run() {
        this.listener.file.delete();

        // Interrupts are printed and the wait continues.
        while(this.listener.file.exists()) {
            try {
                sleep(1000);
            }
            catch (InterruptedException e) { e.printStackTrace(); }
        }

        this.listener.activity.sendBroadcast(new Intent("com.lannovio.store.FILE_DOWNLOADED"));
    }
}
