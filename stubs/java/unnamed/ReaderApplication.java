/*
 * Stand-in for the reader host's application object (ZLApplication under another name, FBReader),
 * which no registry serves. The one made last is the instance; selection is its text view.
 */
package unnamed;

public class ReaderApplication {

	public static ReaderApplication instance;

	public final SelectionController selection = new SelectionController();

	public ReaderApplication() {
		instance = this;
	}
}
