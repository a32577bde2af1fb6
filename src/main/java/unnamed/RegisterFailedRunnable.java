/*
 * Posted when the server's reply is neither a 20-character session nor "2001", showing the generic
 * failure message.
 */
package unnamed;

import com.lannovio.R;

final class RegisterFailedRunnable implements Runnable {
	private RegisterThread registerThread;

	RegisterFailedRunnable(RegisterThread registerThread) {
		this.registerThread = registerThread;
	}

	@Override
	public final void run() {
		registerThread.activity.showMessage(R.string.reg_failed);
	}
}
