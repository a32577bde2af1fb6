/*
 * Stand-in for the reader host's application object (org.geometerplus.fbreader.fbreader.FBReaderApp,
 * FBReader), which no registry serves. It lays out no text, so the relayout calls only count the
 * repaints of its view.
 */
package org.geometerplus.fbreader.fbreader;

public class FBReaderApp {

	private final ViewWidget viewWidget = new ViewWidget();

	public void clearTextCaches() {
	}

	public ViewWidget getViewWidget() {
		return viewWidget;
	}

	public void onRepaintFinished() {
	}

	public static class ViewWidget {

		public int repaints;

		public void reset() {
		}

		public void repaint() {
			repaints++;
		}
	}
}
