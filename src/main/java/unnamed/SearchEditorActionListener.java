/*
 * Handles the soft keyboard's search action in the search box by hiding the keyboard, starting the
 * search and consuming the event. Other editor actions return false, so the default handling still
 * applies.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lannovio.store.SearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private SearchActivity activity;
	private EditText searchText;

	public SearchEditorActionListener(SearchActivity activity, EditText searchText) {
		this.activity = activity;
		this.searchText = searchText;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The search field's window token tells the input manager which window's keyboard to
			// hide; a flags value of 0 requests no special hide behavior.
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
			activity.startSearch();
			return true;
		}
		return false;
	}
}
