/*
 * Opens the details screen for a tapped search result, passing the result adapter's item at that
 * position as the serializable "book" extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lannovio.store.BookActivity;
import com.lannovio.store.SearchActivity;
import com.lannovio.store.model.Book;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	private SearchActivity activity;

	public SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, BookActivity.class);
		Bundle bundle = new Bundle();
		// The cast requires each result item to be a Book; any other type throws
		// ClassCastException.
		bundle.putSerializable("book", (Book) activity.resultsAdapter.getItem(position));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
