/*
 * Tests small listener, runnable and task classes that act on a host screen or controller. Tips
 * listeners set TipsManager options and close TipsActivity. Tree runnables set TreeActivity's
 * intent, current and selected items, or list position. A catalog load task fills
 * AddCustomCatalogActivity from a NetworkItem, and book tasks open a book on a BookOpenController.
 * Each test builds the host, runs one object and then reads the host's fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannovio.R;

import org.geometerplus.android.fbreader.network.AddCustomCatalogActivity;
import org.geometerplus.android.fbreader.tips.TipsActivity;
import org.geometerplus.android.fbreader.tree.TreeActivity;
import org.geometerplus.fbreader.library.Book;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

	private TipsActivity tips;

	private void openTips() {
		tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
	}

	@Test
	public void tipsAcceptTurnsTipsOnStartsThemAndCloses() {
		openTips();
		// Accept and dismiss both mark tips as suggested. They differ only in ShowTipsOption and
		// in whether the manager is started.
		new TipsAcceptClickListener(tips).onClick(null);

		assertTrue(TipsActivity.getTipsManager(tips).TipsWereSuggestedOption.getValue());
		assertTrue(TipsActivity.getTipsManager(tips).ShowTipsOption.getValue());
		assertTrue(TipsActivity.getTipsManager(tips).started);
		assertTrue(tips.isFinishing());
	}

	@Test
	public void tipsDismissTurnsTipsOffAndCloses() {
		openTips();
		new TipsDismissClickListener(tips).onClick(null);

		assertTrue(TipsActivity.getTipsManager(tips).TipsWereSuggestedOption.getValue());
		assertFalse(TipsActivity.getTipsManager(tips).ShowTipsOption.getValue());
		assertFalse(TipsActivity.getTipsManager(tips).started);
		assertTrue(tips.isFinishing());
	}

	@Test
	public void tipsCheckedBoxTurnsTipsOffAndCloses() {
		openTips();
		CheckBox dontShow = new CheckBox(tips);
		// ShowTipsOption is set to true first, so the assertion below proves that the checked box
		// is what turned it off.
		TipsActivity.getTipsManager(tips).ShowTipsOption.setValue(true);
		dontShow.setChecked(true);
		new TipsCheckBoxClickListener(tips, dontShow).onClick(dontShow);

		assertFalse(TipsActivity.getTipsManager(tips).ShowTipsOption.getValue());
		assertTrue(tips.isFinishing());
	}

	@Test
	public void tipsButtonHandsItsButtonToTheScreen() {
		openTips();
		Button next = new Button(tips);
		// The listener hands the screen its own button, not the clicked view, which is null here.
		new TipsButtonClickListener(tips, next).onClick(null);

		assertSame(next, tips.pressed);
	}

	@Test
	public void treeRunnablesOpenAndSelectItemsAndRunTheirActions() {
		TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
		LibraryItem shelf = new LibraryItem("Novels");
		LibraryItem book = new LibraryItem("Winter Letters");
		Intent intent = new Intent(Intent.ACTION_VIEW);

		// Runs in order: set the intent, make the shelf current with the book selected, then run
		// the book's action once.
		new TreeIntentRunnable(tree, intent).run();
		new TreeSelectRunnable(tree, shelf, book, true).run();
		new TreeItemActionRunnable(tree, book).run();

		assertSame(intent, tree.getIntent());
		assertSame(shelf, tree.currentItem);
		assertSame(book, tree.selectedItem);
		assertEquals(1, book.actions);
	}

	@Test
	public void treeSelectionRunnableSelectsTheListPosition() {
		TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
		tree.setListAdapter(new ArrayAdapter<String>(tree, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		// The selection is posted to the main looper, so it takes effect only after idle.
		new TreeSelectionRunnable(tree, 2).run();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, tree.getSelectedItemPosition());
	}

	private AddCustomCatalogActivity loadCatalog(NetworkItem item) throws InterruptedException {
		AddCustomCatalogActivity screen = Robolectric.buildActivity(AddCustomCatalogActivity.class).setup().get();
		AddCustomCatalogActivity.setItem(screen, item);
		// The task runs on its own thread and is joined before idle. This makes sure the UI
		// updates it posts are already queued when the main looper is drained.
		Thread loader = new Thread(new CatalogLoadTask(screen));
		loader.start();
		loader.join();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void catalogLoadShowsTheCatalogsTitleAndSummary() throws InterruptedException {
		AddCustomCatalogActivity screen = loadCatalog(new NetworkItem("Free Classics", "Books out of copyright"));

		assertEquals("Free Classics", ((TextView) screen.findViewById(R.id.add_custom_catalog_title)).getText().toString());
		assertEquals("Books out of copyright", ((TextView) screen.findViewById(R.id.add_custom_catalog_summary)).getText().toString());
		assertTrue(screen.okButton.isEnabled());
		assertEquals(View.GONE, screen.findViewById(R.id.add_custom_catalog_error).getVisibility());
	}

	@Test
	public void catalogLoadFailureShowsTheErrorAndDropsTheCatalog() throws InterruptedException {
		NetworkItem item = new NetworkItem("Free Classics", "Books out of copyright");
		// Setting error makes the load fail. The message is shown, the screen's item is cleared
		// and OK stays disabled.
		item.error = "Catalog not found";
		AddCustomCatalogActivity screen = loadCatalog(item);

		TextView error = (TextView) screen.findViewById(R.id.add_custom_catalog_error);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals("Catalog not found", error.getText().toString());
		assertNull(screen.item);
		assertFalse(screen.okButton.isEnabled());
	}

	@Test
	public void openBookTaskOpensTheBookFromItsMenuTarget() {
		BookOpenController controller = new BookOpenController();
		Book book = new Book("Winter Letters");
		MenuTarget library = new MenuTarget("Library");
		// OpenBookTask sets the controller's model book and records the menu it came from.
		// ReopenBookTask reopens _state.Book and records no menu.
		new OpenBookTask(controller, book, library).run();

		assertSame(book, controller.model.Book);
		assertSame(library, controller.openedFrom);
	}

	@Test
	public void reopenBookTaskOpensTheBookOfTheStateAgain() {
		BookOpenController controller = new BookOpenController();
		controller._state.Book = new Book("Winter Letters");
		new ReopenBookTask(controller).run();

		assertSame(controller._state.Book, controller.model.Book);
		assertNull(controller.openedFrom);
	}

	@Test
	public void cancelMenuItemsCarryTheirLabelsAndTargets() {
		CancelMenuItem library = new CancelMenuItem(CancelAction.library, null);
		MenuTarget shelf = new MenuTarget("Novels");
		ReturnToCancelMenu back = new ReturnToCancelMenu(shelf);

		// The library item is labelled "Library". ReturnToCancelMenu is labelled "Return to" and
		// takes its target's name as its value.
		assertEquals("Library", library.label);
		assertEquals("Return to", back.label);
		assertEquals("Novels", back.value);
		assertSame(shelf, back.target);
		assertEquals(3, CancelActionSwitchMap.$SwitchMap$unnamed$CancelAction[back.type.ordinal()]);
	}
}
