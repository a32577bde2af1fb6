/*
 * Searches the book list when the soft keyboard's search action fires. It hides the keyboard,
 * queries the data manager with the search box text and installs a new cursor adapter over the
 * result. Any other action returns false, so the text view handles it by default.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lannovio.store.MyBookListActivity;

public final class ListSearchEditorListener implements TextView.OnEditorActionListener {
	private MyBookListActivity activity;

	public ListSearchEditorListener(MyBookListActivity myBookListActivity) {
		activity = myBookListActivity;
	}

	public final boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.searchBox.getWindowToken(),
							0);
			// The adapter is stored on the activity as well as set on the list, so the other
			// listeners see the filtered one.
			activity.bookAdapter = new MyBooksCursorAdapter(activity,
					activity.dataManager.fetchMyBooks(activity.searchBox.getText()
							.toString()));
			activity.setListAdapter(activity.bookAdapter);
			handled = true;
		}
		return handled;
	}
}
