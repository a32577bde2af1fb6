/*
 * Posted after a new session is saved. It shows the success message, then closes the registration
 * screen.
 */
package unnamed;

import com.lannovio.R;

final class RegisterSuccessRunnable implements Runnable {
	private RegisterThread registerThread;

	RegisterSuccessRunnable(RegisterThread registerThread) {
		this.registerThread = registerThread;
	}

	@Override
	public final void run() {
		registerThread.activity.showMessage(R.string.reg_success);
		registerThread.activity.finish();
	}
}
