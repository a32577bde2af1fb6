/*
 * Turns a tap in a book list into an intent for BookActivity that carries the tapped Book as a
 * serializable extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lannovio.store.BookActivity;
import com.lannovio.store.model.Book;

/**
 * Opens the book page of a book tapped in a tab's book list.
 */
final class OnBookItemClickListener implements AdapterView.OnItemClickListener {
	private BookListFragment fragment;

	OnBookItemClickListener(BookListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.context, BookActivity.class);
		Bundle bundle = new Bundle();
		// The item is stored under the key "book" through putSerializable, so the Book class must
		// be Serializable.
		bundle.putSerializable("book", (Book) fragment.adapter.getItem(position));
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}
}
