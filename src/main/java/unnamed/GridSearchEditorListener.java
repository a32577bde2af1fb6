/*
 * Runs a search when the soft keyboard's search action fires. It hides the keyboard and passes the
 * search box text to the grid adapter's search. Any other action returns false, so the text view
 * keeps its default handling for it.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lannovio.store.MyBookGridActivity;

public final class GridSearchEditorListener implements TextView.OnEditorActionListener {
	private MyBookGridActivity activity;

	public GridSearchEditorListener(MyBookGridActivity activity) {
		this.activity = activity;
	}

	public final boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		boolean handled = false;
		// Only IME_ACTION_SEARCH is handled. Done, go or next return false.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.searchBox.getWindowToken(),
							0);
			activity.bookAdapter.search(activity.searchBox.getText()
					.toString());
			handled = true;
		}
		return handled;
	}
}
