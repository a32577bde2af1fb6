/*
 * Posted when the registration call throws, showing the generic registration failure message on
 * the UI thread.
 */
package unnamed;

import com.lannovio.R;

final class RegisterErrorRunnable implements Runnable {
	private RegisterThread registerThread;

	RegisterErrorRunnable(RegisterThread registerThread) {
		this.registerThread = registerThread;
	}

	@Override
	public final void run() {
		registerThread.activity.showMessage(R.string.reg_failed);
	}
}
