/*
 * Deletes the owner's book file on a background thread, waits until the file is really gone, and
 * then broadcasts FILE_DOWNLOADED so that listeners refresh.
 */
package unnamed;

import android.content.Intent;

final class DeleteButtonWaitThread extends Thread {
	
	private DeleteButtonListener owner;

	DeleteButtonWaitThread(DeleteButtonListener owner) {
		this.owner = owner;
	}
	
	/**
	 * delete is called once. The loop then polls each second and ends only when the file is gone,
	 * and the broadcast follows.
	 */
	public final void run() {
		owner.file.delete();			                
        while( owner.file.exists() ) {
            try {
                Thread.sleep(1000L);
            } catch ( InterruptedException e ) {
                e.printStackTrace();
            }
        }
        owner.adapter.activity.sendBroadcast(new Intent("com.lannovio.store.FILE_DOWNLOADED"));
	}
}
