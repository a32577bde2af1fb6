/*
 * Stand-in for the reader host's popup of action buttons (ButtonsPopupPanel under another name,
 * FBReader), which no registry serves. A button runs its action through the controller.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

public abstract class ReaderPopup extends Popup {

	protected ReaderPopup(BookOpenController controller) {
		super(controller);
	}

	protected void addButton(final String actionId, boolean isCloseButton, int imageId) {
		ImageButton button = new ImageButton(panel.getContext());
		button.setImageResource(imageId);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				controller.runAction(actionId);
			}
		});
		panel.addView(button);
	}
}
