/*
 * Turns a tap in a cover grid into a BookActivity launch, passing the tapped Book serialized under
 * the "book" extra. The adapter's getItem must return a Book for that position, or the cast fails.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jess.ui.TwoWayAdapterView;
import com.lannovio.store.BookActivity;
import com.lannovio.store.MainActivity;
import com.lannovio.store.model.Book;

/**
 * Opens the book page of a cover tapped in a category row.
 */
public final class CoverGridClickListener implements TwoWayAdapterView.OnItemClickListener {
	private MainActivity activity;
	private CoverGridAdapter adapter;

	public CoverGridClickListener(MainActivity activity, CoverGridAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, BookActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("book", (Book) adapter.getItem(position));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
