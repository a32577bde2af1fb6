/*
 * Stand-in for the reader host's base of the reader screen's commands
 * (org.geometerplus.android.fbreader.FBAndroidAction, FBReader), which no registry serves. The host
 * runs a command through checkAndRun.
 */
package org.geometerplus.android.fbreader;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public abstract class FBAndroidAction {

	protected final FBReader BaseActivity;
	protected final FBReaderApp Reader;

	protected FBAndroidAction(FBReader baseActivity, FBReaderApp fbreader) {
		BaseActivity = baseActivity;
		Reader = fbreader;
	}

	/**
	 * The command runs without an enabled check here, unlike FBReader's ZLAction, which runs only
	 * when isEnabled() is true.
	 */
	public final void checkAndRun(Object... params) {
		run(params);
	}

	protected abstract void run(Object... params);
}
