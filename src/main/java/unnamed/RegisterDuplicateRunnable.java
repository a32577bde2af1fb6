/*
 * Posted by RegisterThread when the server replies "2001", showing the duplicate-registration
 * failure message.
 */
package unnamed;

import com.lannovio.R;

final class RegisterDuplicateRunnable implements Runnable {
	private RegisterThread registerThread;

	RegisterDuplicateRunnable(RegisterThread registerThread) {
		this.registerThread = registerThread;
	}

	@Override
	public final void run() {
		registerThread.activity.showMessage(R.string.reg_failed_duplicate);
	}
}
