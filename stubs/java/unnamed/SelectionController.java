/*
 * Stand-in for the reader host's text view (FBView under another name, FBReader), which no
 * registry serves. It holds the current selection (null text: nothing selected) and reads the
 * page-turn animation from its option.
 */
package unnamed;

public class SelectionController {

	public String text;
	public int type;
	public int startPoint;
	public int endPoint;

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public int getStartPoint() {
		return startPoint;
	}

	public int getEndPoint() {
		return endPoint;
	}

	public boolean isEmpty() {
		return text == null;
	}

	public void clear() {
		text = null;
	}

	public PageTurnAnimation getAnimationType() {
		return PageTurnConfig.getInstance().animation.getValue();
	}
}
