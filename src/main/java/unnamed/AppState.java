/*
 * initialize creates the instance only once; release drops it, so a later initialize makes a fresh
 * one.
 */
package unnamed;

/**
 * Application-wide state that a screen sets up when it is created.
 */
public final class AppState {

	public static AppState instance;

	public static void initialize() {
		if (instance == null) {
			instance = new AppState();
		}
	}

	public static void release() {
		instance = null;
	}
}
