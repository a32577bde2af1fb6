/*
 * Opens a screen for the tapped row of the book list. A Book opens the details screen with the
 * book as the serializable "book" extra. A Category opens a new list screen for that category.
 * Rows of any other type are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lannovio.store.BookActivity;
import com.lannovio.store.BookListActivity;
import com.lannovio.store.model.Abstract;
import com.lannovio.store.model.Book;
import com.lannovio.store.model.Category;

public final class BookListItemClickListener implements AdapterView.OnItemClickListener {
	private BookListActivity activity;

	public BookListItemClickListener(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Abstract selectedItem = activity.adapter.getAbstract(position);
		if (selectedItem instanceof Book) {
			Intent intent = new Intent(activity, BookActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("book", (Book) selectedItem);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else if (selectedItem instanceof Category) {
			Intent intent = new Intent(activity, BookListActivity.class);
			Bundle bundle = new Bundle();
			// The category id is passed as its string form under "category_id", not as a number.
			bundle.putString("category_id", selectedItem.getId().toString());
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
