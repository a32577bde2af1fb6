/*
 * Stand-in for the reader host's base of the reader screen's commands (FBAndroidAction under another
 * name, FBReader), which no registry serves. The host runs a command through checkAndRun, which runs
 * it only while it is enabled.
 */
package unnamed;

import org.geometerplus.android.fbreader.FBReader;

public abstract class ReaderAction {

	protected final FBReader reader;
	protected final BookOpenController book;

	protected ReaderAction(FBReader reader, BookOpenController book) {
		this.reader = reader;
		this.book = book;
	}

	public final void checkAndRun(Object... params) {
		if (isEnabled())
			execute(params);
	}

	protected abstract void execute(Object... params);

	public boolean isEnabled() {
		return true;
	}

	public TriState getState() {
		return TriState.B3_FALSE;
	}
}
