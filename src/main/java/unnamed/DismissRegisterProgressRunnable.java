/*
 * Posted to the UI thread when a registration attempt ends, whatever its outcome, to dismiss the
 * progress dialog.
 */
package unnamed;

final class DismissRegisterProgressRunnable implements Runnable {
	private RegisterThread registerThread;

	DismissRegisterProgressRunnable(RegisterThread registerThread) {
		this.registerThread = registerThread;
	}

	@Override
	public final void run() {
		registerThread.dialog.dismiss();

	}
}
