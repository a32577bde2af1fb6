/*
 * Tests the bookshelf screen's grid adapters and its book action listener in a Robolectric-built
 * ShelvesActivity. BookShelfAdapter loads the items of its shelf while shelves.loading is set, and
 * navigateUp starts another such load. For that reason, tests build the adapter through
 * loadedAdapter and wait with AppDriver.await until the flag clears. Covers are checked by bitmap
 * identity, and placeholder icons by the resource id that Robolectric records for a bitmap decoded
 * from a resource.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovio.R;

import org.geometerplus.android.fbreader.shelves.ShelvesActivity;
import org.geometerplus.android.fbreader.shelves.adapter.BookGridAdaptor;
import org.geometerplus.fbreader.library.Book;
import org.geometerplus.fbreader.library.FirstLevelTree;
import org.geometerplus.fbreader.library.Library;
import org.geometerplus.fbreader.library.LibraryTree;
import org.geometerplus.fbreader.tree.FBTree;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storeserver.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class ShelvesTest {

	private ShelvesActivity shelves;
	private BookCollection library;
	/**
	 * One shared 20 by 30 bitmap, so that assertSame can tell an item's own cover apart from an
	 * icon.
	 */
	private final Bitmap cover = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);

	@Before
	public void openShelves() {
		shelves = Robolectric.buildActivity(ShelvesActivity.class).setup().get();
		library = new BookCollection();
		library.rootItem = new LibraryItem("Library");
		// currentItem is static, so without this reset a shelf opened by navigateUp in one test
		// would carry into the next.
		BookShelfAdapter.currentItem = null;
	}

	private BookShelfAdapter loadedAdapter() {
		BookShelfAdapter adapter = new BookShelfAdapter(shelves, library);
		// The adapter is expected to start loading as soon as it is built. Checking the flag here
		// makes sure the await below waits for that load, rather than passing before the load
		// begins.
		assertTrue(shelves.loading);
		AppDriver.await(() -> !shelves.loading);
		return adapter;
	}

	private static ImageView coverOf(View cell) {
		return (ImageView) cell.findViewById(R.id.coverImage);
	}

	private static int iconOf(View cell) {
		// Robolectric's shadow bitmap keeps the resource id it was decoded from, which identifies
		// the placeholder icon shown for an item without a cover.
		return shadowOf(((BitmapDrawable) coverOf(cell).getDrawable()).getBitmap()).getCreatedFromResId();
	}

	@Test
	public void shelfGridIsFilledWithTheShelfsItemsAndTheirCovers() {
		BookItem book = new BookItem("Winter Letters");
		book.image = cover;
		library.rootItem.getChildren().add(book);
		// Of the three children, only the book and the author are expected in the grid. The plain
		// LibraryItem is left out, so the count is 2.
		library.rootItem.getChildren().add(new LibraryItem("not a shelf item"));
		library.rootItem.getChildren().add(new AuthorItem("Ada Byron"));
		BookShelfAdapter adapter = loadedAdapter();
		GridView grid = new GridView(shelves);

		assertEquals(2, adapter.getCount());
		View first = adapter.getView(0, null, grid);
		assertEquals("Winter Letters", ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertSame(cover, ((BitmapDrawable) coverOf(first).getDrawable()).getBitmap());
		// The author item has no cover, so it is expected to show the author icon.
		assertEquals(R.drawable.ic_list_library_author, iconOf(adapter.getView(1, null, grid)));
	}

	@Test
	public void navigateUpOpensTheParentShelf() {
		LibraryItem parent = new LibraryItem("All shelves");
		parent.getChildren().add(new TagItem("Poetry"));
		// Giving the root a reference and mapping that reference to parent in library.items is
		// what lets navigateUp find the parent shelf.
		library.rootItem.getInfo().reference = new BookReference();
		library.items.put(library.rootItem.getInfo().reference, parent);
		BookShelfAdapter adapter = loadedAdapter();

		assertTrue(adapter.navigateUp());
		// navigateUp returns true before its load ends, so the test waits again.
		AppDriver.await(() -> !shelves.loading);
		assertSame(parent, BookShelfAdapter.currentItem);
		// The parent's only child is a tag, which is shown with the tag icon.
		assertEquals(R.drawable.ic_list_library_tag, iconOf(adapter.getView(0, null, new GridView(shelves))));
	}

	@Test
	public void navigateUpToAMissingShelfShowsTheError() {
		// This reference is never put into library.items, so the parent lookup fails. The test
		// expects the error toast and an empty grid, with a count of 0.
		library.rootItem.getInfo().reference = new BookReference();
		BookShelfAdapter adapter = loadedAdapter();

		assertTrue(adapter.navigateUp());
		AppDriver.await(() -> !shelves.loading);
		assertEquals("An error occurred.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void bookActionRunsTheDeleteActionOnTheBook() {
		Book book = new Book("Winter Letters");
		// Choosing list item 0 is expected to hand the book to the activity along with action code
		// 2.
		new ShelvesBookActionListener(shelves, book, 0).onClick(null, 0);

		assertSame(book, shelves.book);
		assertEquals(2, shelves.action);
	}

	@Test
	public void bookGridAdaptorFillsTheGridFromTheLibraryTree() {
		// Constructing a tree with root as its parent adds it to root. That gives a LibraryTree
		// with a book and cover, a plain FBTree and a FirstLevelTree, and only the two library
		// trees are expected in the grid.
		FBTree root = new FBTree(null, "root", "Library");
		LibraryTree letters = new LibraryTree(root, "letters", "Winter Letters");
		letters.book = new Book("Winter Letters");
		letters.cover = cover;
		new FBTree(root, "other", "not a library tree");
		new FirstLevelTree(root, "favorites", "Favorites");
		BookGridAdaptor adapter = new BookGridAdaptor(shelves, new Library(root));
		// This adapter's load is not checked to have started, so the test waits until the count
		// has reached 2 and loading has also ended.
		AppDriver.await(() -> adapter.getCount() == 2 && !shelves.loading);
		GridView grid = new GridView(shelves);

		View first = adapter.getView(0, null, grid);
		assertEquals("Winter Letters", ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertSame(cover, ((BitmapDrawable) coverOf(first).getDrawable()).getBitmap());
		// The first-level tree has no cover, so it is expected to show the favorites icon.
		assertEquals(R.drawable.ic_list_library_favorites, iconOf(adapter.getView(1, null, grid)));
		// At the root there is no parent to return to, so false is expected.
		assertFalse(adapter.backToParent());
	}
}
