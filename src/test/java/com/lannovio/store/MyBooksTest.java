/*
 * Tests the my-books screens, a list and a grid, which scan the download folder for book files,
 * check them against the server and offer reading, info, delete and search. put writes a small
 * file named by book id; for a matching free .epub it also gives the server the file's real MD5,
 * so the scan's check passes, while other files make the scan prompt about a mismatch. openList
 * and openGrid wait for their adapters. titles reads rows that are either Book objects or cursor
 * rows, so assertions compare titles in display order, with the help book "Guide" last each time.
 */
package com.lannovio.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.lannovio.R;
import com.lannovio.store.model.Book;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.library.BookInfoActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import storeserver.AppDriver;
import storeserver.StoreServer;
import unnamed.BookDownloader;
import unnamed.DownloadService;
import unnamed.DownloadService;
import unnamed.StoreUtils;

@RunWith(RobolectricTestRunner.class)
public class MyBooksTest {

	private StoreServer server;

	@Before
	public void startServer() throws Exception {
		server = StoreServer.start();
		AppDriver.useServer(server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Puts a "downloaded" book file in the download folder; a free book's checksum matches or not. */
	private File put(String name, boolean matching) throws Exception {
		// The file name gives the book id: "101.epub" becomes id 101, while ".epubs" files are
		// priced books that never get a checksum here.
		File file = new File(BookDownloader.getDownloadDirectory(), name);
		// The content is "content of " plus the name, so its MD5 is known before the scan runs.
		byte[] bytes = ("content of " + name).getBytes();
		Files.write(file.toPath(), bytes);
		if (matching && name.endsWith(".epub")) {
			StringBuilder md5 = new StringBuilder();
			// Each digest byte becomes two lower-case hex digits, and the resulting string is what
			// the server hands out as the book's checksum.
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes))
				md5.append(String.format("%02x", b));
			server.setRelatedBooks(Long.parseLong(name.replace(".epub", "")), md5.toString());
		}
		return file;
	}

	private static MyBookListActivity openList() {
		MyBookListActivity list = Robolectric.buildActivity(MyBookListActivity.class).setup().get();
		// bookAdapter is set once the scan has finished, so callers see the scanned rows.
		AppDriver.await(() -> list.bookAdapter != null);
		return list;
	}

	private static MyBookGridActivity openGrid() {
		MyBookGridActivity grid = Robolectric.buildActivity(MyBookGridActivity.class).setup().get();
		AppDriver.await(() -> grid(grid).getAdapter() != null);
		return grid;
	}

	private static GridView grid(MyBookGridActivity screen) {
		return (GridView) screen.findViewById(R.id.mybook_grid);
	}

	private static List<String> titles(Adapter books) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < books.getCount(); i++) {
			Object row = books.getItem(i);
			// The list's adapter holds Book objects and the grid's holds cursor rows; for a cursor
			// the title is read from column bok_title.
			titles.add(row instanceof Book ? ((Book) row).getTitle() : ((Cursor) row).getString(((Cursor) row).getColumnIndex("bok_title")));
		}
		return titles;
	}

	private static int position(Adapter books, String title) {
		return titles(books).indexOf(title);
	}

	private static void longPress(AdapterView<?> view, String title, int choice) {
		int at = position(view.getAdapter(), title);
		// Calls the long-press listener directly on the row found by title, then picks an item of
		// the dialog it shows: 1 is info and 2 is delete in the tests below.
		view.getOnItemLongClickListener().onItemLongClick(view, null, at, view.getAdapter().getItemId(at));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
	}

	private static Intent nextStarted() {
		// Read from the application's shadow so that starts made by either screen are seen.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void listShowsScannedBooksWithTheHelpBookAndTheMenuSwitchesToTheGridAndBack() throws Exception {
		put("101.epub", true);
		put("102.epubs", false);
		MyBookListActivity list = openList();
		// The matching 101.epub and the priced 102.epubs both appear, followed by the help book.
		assertEquals(List.of("The Silent River", "Winter Letters", "Guide"), titles(list.getListAdapter()));
		// The latest dialog is the scan's closed progress dialog, which shows that no checksum
		// prompt came after it.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the scan's progress, no checksum prompt

		shadowOf(list).clickMenuItem(R.id.menu_view_grid);
		// Choosing the grid stores view mode 0 and choosing the list stores 1, and each choice
		// starts the other screen.
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(list).getInt("set_mybook_viewmode", -1));
		MyBookGridActivity grid = AppDriver.follow(list, MyBookGridActivity.class);
		shadowOf(grid).clickMenuItem(R.id.menu_view_list);
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(grid).getInt("set_mybook_viewmode", -1));
		AppDriver.follow(grid, MyBookListActivity.class);
	}

	@Test
	public void gridShowsScannedBooksKeepsItsScanAcrossARotationAndRescansOnCheck() throws Exception {
		put("103.epub", true);
		put("107.epubs", false);
		ActivityController<MyBookGridActivity> screen = Robolectric.buildActivity(MyBookGridActivity.class).setup();
		// The scan runs in a retained fragment tagged task; after recreate the same fragment
		// object must be found, so a rotation does not start a second scan.
		Object scan = screen.get().getSupportFragmentManager().findFragmentByTag("task");
		MyBookGridActivity grid = screen.recreate().get();
		assertSame(scan, grid.getSupportFragmentManager().findFragmentByTag("task"));
		GridView view = grid(grid);
		AppDriver.await(() -> view.getAdapter() != null);
		assertEquals(List.of("Stones of the Valley", "The Quiet Atom", "Guide"), titles(view.getAdapter()));

		// A book added after the first scan appears only when menu_check runs a new scan, placed
		// before the help book.
		put("109.epub", true);
		shadowOf(grid).clickMenuItem(R.id.menu_check);
		AppDriver.await(() -> !grid.progressDialog.isShowing());
		assertEquals(List.of("Stones of the Valley", "The Quiet Atom", "Old Kingdoms", "Guide"), titles(view.getAdapter()));
	}

	@Test
	public void tapOpensFreeBookAndPricedBookWithItsKeyInTheReaderAndListsItFirst() throws Exception {
		File free = put("104.epub", true);
		File priced = put("105.epubs", false);
		// The device id set here is what the priced book's key is derived from.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
		MyBookGridActivity grid = openGrid();
		GridView view = grid(grid);

		// The item id passed is the book id; the free book opens in language fa and without a key.
		view.performItemClick(null, position(view.getAdapter(), "A Short Walk"), 104);
		Intent reader = nextStarted();
		assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());
		assertEquals(free.getPath(), new File(reader.getStringExtra("BookPath")).getPath());
		assertEquals("fa", reader.getStringExtra("BookLanguage"));
		assertNull(reader.getByteArrayExtra("BookAES"));

		view.performItemClick(null, position(view.getAdapter(), "Seven Small Tales"), 105);
		reader = nextStarted();
		assertEquals(priced.getPath(), new File(reader.getStringExtra("BookPath")).getPath());
		assertEquals("en", reader.getStringExtra("BookLanguage"));
		// The key must equal StoreUtils.md5Key of the book id and the device's Android id.
		assertArrayEquals(StoreUtils.md5Key(105L, StoreUtils.getAndroidId(grid)), reader.getByteArrayExtra("BookAES"));

		MyBookListActivity list = openList();
		// Opening the priced book moved it to the top of the list.
		assertEquals(List.of("Seven Small Tales", "A Short Walk", "Guide"), titles(list.getListAdapter()));
		// Position 2 is the help book, which opens the bundled MiniHelp file.
		list.getListView().performItemClick(null, 2, 1234);
		assertEquals("data/help/MiniHelp.fa.fb2", nextStarted().getStringExtra("BookPath"));
	}

	@Test
	public void longPressInfoOpensTheBookInfoScreen() throws Exception {
		File free = put("106.epub", true);
		MyBookListActivity list = openList();
		longPress(list.getListView(), "Light and Motion", 1);
		Intent info = nextStarted();
		assertEquals(BookInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(free.getPath(), new File(info.getStringExtra("CurrentBookPath")).getPath());
	}

	@Test
	public void longPressDeleteRemovesTheBookAfterConfirming() throws Exception {
		File free = put("108.epub", true);
		File priced = put("110.epubs", false);
		MyBookGridActivity grid = openGrid();
		GridView view = grid(grid);
		longPress(view, "Stars Above", 2);
		// Delete asks for confirmation, and the positive button removes both the file and the row.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.await(() -> titles(view.getAdapter()).size() == 2);
		assertFalse(free.exists());
		assertEquals(List.of("The Salt Road", "Guide"), titles(view.getAdapter()));

		MyBookListActivity list = openList();
		// A priced .epubs book is deleted the same way from the list screen.
		longPress(list.getListView(), "The Salt Road", 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.await(() -> !priced.exists());
		assertEquals(List.of("Guide"), titles(list.getListAdapter()));
	}

	@Test
	public void bookWhoseFileCannotBeDeletedStaysListed() throws Exception {
		File stuck = new File(BookDownloader.getDownloadDirectory(), "110.epubs");
		File inside = new File(stuck, "part");
		stuck.mkdir();
		inside.createNewFile(); // a folder with a file in it cannot be deleted
		MyBookGridActivity grid = openGrid();
		longPress(grid(grid), "The Salt Road", 2);
		Timer unlock = new Timer(); // frees it later, so that retrying could not go on for ever
		unlock.schedule(new TimerTask() {
			public void run() {
				inside.delete();
			}
		}, 3000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the confirmation runs
		unlock.cancel();
		// The folder still exists and its row stays, so a failed delete does not drop the book
		// from the screen.
		assertTrue(stuck.exists());
		assertEquals(List.of("The Salt Road", "Guide"), titles(grid(grid).getAdapter()));
	}

	@Test
	public void searchBoxFiltersBooksByTitle() throws Exception {
		put("111.epub", true);
		put("112.epub", true);
		put("114.epub", true);
		MyBookListActivity list = openList();
		shadowOf(list).clickMenuItem(R.id.menu_search);
		// The list filters only when the search action is sent from the keyboard.
		list.searchBox.setText("Map");
		list.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(List.of("The Map Maker"), titles(list.getListAdapter()));

		MyBookGridActivity grid = openGrid();
		shadowOf(grid).clickMenuItem(R.id.menu_search);
		grid.searchBox.setText("Boat"); // the suggestions come from the query provider
		// The grid's box shows suggestions that load in the background, so the test waits until
		// there is exactly one.
		AppDriver.await(() -> grid.searchBox.getAdapter().getCount() == 1);
		ListView suggestions = new ListView(grid); // the drop-down's list, tapped on its only row
		suggestions.setAdapter(grid.searchBox.getAdapter());
		// Picking the suggestion fills the box with its title and filters the grid to that book.
		grid.searchBox.getOnItemClickListener().onItemClick(suggestions, null, 0, suggestions.getItemIdAtPosition(0));
		assertEquals("Paper Boats", grid.searchBox.getText().toString());
		assertEquals(List.of("Paper Boats"), titles(grid(grid).getAdapter()));
	}

	@Test
	public void checksumMismatchDeletesTheFileOrDownloadsItAgain() throws Exception {
		File deleted = put("115.epub", false);
		MyBookListActivity list = openList();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The mismatch prompt names the book; its negative button deletes the file and forgets the
		// book.
		assertTrue(shadowOf(prompt).getMessage().toString().contains("Evening Songs"));
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppDriver.await(() -> !deleted.exists());
		assertNull(list.dataManager.getBook(115));

		File again = put("117.epub", false);
		MyBookGridActivity grid = openGrid();
		// The positive button downloads the book again; the bytes fetched straight from the store
		// URL give the length the new file must reach.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		byte[] served = new URL(server.url() + "/store?c=cmd_dl&p1=117").openStream().readAllBytes();
		Book book = new Book();
		book.setId(117L);
		// The completed downloads are matched against a Book carrying only the id 117.
		AppDriver.await(() -> DownloadService.getCompletedBooks().contains(book)); // downloaded and checked
		assertEquals(served.length, again.length());
	}

	/** The message of the shown prompt, not of a progress dialog. */
	private static String prompt() {
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// Progress dialogs are skipped because each scan shows one, and it would hide the prompt's
		// message.
		return shown != null && shown.isShowing() && !(shown instanceof ProgressDialog) ? shadowOf(shown).getMessage().toString() : "";
	}

	@Test
	public void eachScansChecksumPromptNamesOnlyTheBooksOfThatScan() throws Exception {
		// Both passes reuse the same file names, which works because each pass deletes its files
		// before the next begins.
		for (Class<? extends Activity> screen : List.of(MyBookGridActivity.class, MyBookListActivity.class)) {
			File evening = put("115.epub", false);
			File orchard = put("118.epub", false);
			Activity books = Robolectric.buildActivity(screen).setup().get();
			// The first scan's prompt must name both mismatched books together.
			AppDriver.await(() -> prompt().contains("Evening Songs"));
			assertTrue(prompt().contains("The Last Orchard"));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			AppDriver.await(() -> !evening.exists() && !orchard.exists());

			File towns = put("119.epub", false);
			shadowOf(books).clickMenuItem(R.id.menu_check);
			AppDriver.await(() -> prompt().contains("River Towns"));
			// A rescan prompts only about the newly added book, not the ones already handled.
			assertFalse(prompt().contains("Evening Songs"));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			AppDriver.await(() -> !towns.exists());
		}
	}

	@Test
	public void gridShowsItsEmptyTextOnlyWhenItHasNoBook() throws Exception {
		put("111.epub", true);
		MyBookGridActivity grid = openGrid();
		View empty = grid.findViewById(android.R.id.empty);
		// The empty view stays hidden while a book shows and appears once the search matches
		// nothing.
		assertEquals(View.GONE, empty.getVisibility());
		grid.searchBox.setText("No such title");
		grid.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(grid.getString(R.string.empty), ((android.widget.TextView) empty).getText().toString());
	}

	@Test
	public void bookUnknownToTheServerIsNotListed() throws Exception {
		// Book 999 is unknown to the server, so it is left off the list while its file stays on
		// disk.
		File unknown = put("999.epub", false);
		MyBookListActivity list = openList();
		assertEquals(List.of("Guide"), titles(list.getListAdapter()));
		assertTrue(unknown.exists());
	}
}
