/*
 * Deletes the listener's file, polls once per second until it no longer exists, then broadcasts
 * the FILE_DOWNLOADED action from the listener's activity.
 */
package unnamed;

import android.content.Intent;

final class DeleteDownloadWaitThread extends Thread {
    private DeleteDownloadClickListener listener;

    DeleteDownloadWaitThread(DeleteDownloadClickListener l) {
        this.listener = l;
    }

    @Override
    public final void run() {
        this.listener.file.delete();

        // The broadcast is sent only after exists() reports false; an interrupt is printed and
        // polling continues.
        while(this.listener.file.exists()) {
            try {
                sleep(1000);
            }
            catch (InterruptedException e) { e.printStackTrace(); }
        }

        this.listener.activity.sendBroadcast(new Intent("com.lannovio.store.FILE_DOWNLOADED"));
    }
}
