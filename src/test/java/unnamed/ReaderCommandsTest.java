/*
 * Tests reader actions against an FBReader activity and a BookOpenController. Before each test,
 * the controller's selection is set to "the quiet river", type 1, from 4 to 19. Each action runs
 * through checkAndRun. The tests then read back the global ZLibrary options, the activity's
 * orientation or started intent, the BookmarkHelper list, and whether the selection was cleared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.library.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderCommandsTest {

	private FBReader reader;
	private BookOpenController book;

	@Before
	public void openReader() {
		reader = Robolectric.buildActivity(FBReader.class).setup().get();
		book = new BookOpenController();
		book.selection.text = "the quiet river";
		book.selection.type = 1;
		book.selection.startPoint = 4;
		book.selection.endPoint = 19;
	}

	@Test
	public void farsiRenderActionSetsAndStoresTheMode() {
		// The option name "farsiRenderStandard" selects the Standard mode and is also stored as
		// the option's value.
		new FarsiRenderAction(reader, book, "farsiRenderStandard").checkAndRun();

		assertEquals(ZLibrary.PersianRenderingMode.Standard, ZLibrary.persianRenderingMode);
		assertEquals("farsiRenderStandard", ZLibrary.Instance().PersianRenderingOption.getValue());
		assertEquals("Restart the application to apply this change.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orientationActionTurnsTheScreenAndStoresTheChoice() {
		OrientationAction landscape = new OrientationAction(reader, book, "landscape");
		landscape.checkAndRun();

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
		assertEquals("landscape", ZLibrary.Instance().OrientationOption.getValue());
		// getState is B3_TRUE for the action that matches the stored orientation and B3_FALSE for
		// any other.
		assertEquals(TriState.B3_TRUE, landscape.getState());
		assertEquals(TriState.B3_FALSE, new OrientationAction(reader, book, "portrait").getState());
	}

	@Test
	public void backActionClearsTheSelectionAndIsThenDisabled() {
		BackAction back = new BackAction(reader, book);
		back.checkAndRun();

		assertTrue(book.selection.isEmpty());
		// Once the selection is empty, the back action reports itself disabled.
		assertFalse(back.isEnabled());
	}

	@Test
	public void bookInfoActionAddsABookmarkFromTheSelection() {
		// BookmarkHelper.bookmarks is static and can hold entries from earlier tests, so it is
		// cleared to make the new bookmark land at index 0.
		BookmarkHelper.bookmarks.clear();
		new BookInfoAction(reader, book).checkAndRun();

		BookmarkHelper.Bookmark bookmark = BookmarkHelper.bookmarks.get(0);
		assertEquals("the quiet river", bookmark.text);
		// The bookmark copies the selection's text and its 4 to 19 bounds with its flag set, and
		// the selection is cleared afterwards.
		assertTrue(bookmark.flag);
		assertEquals(4, bookmark.start);
		assertEquals(19, bookmark.end);
		assertTrue(book.selection.isEmpty());
	}

	@Test
	public void shareSelectionActionSendsTheSelectedTextWithTheBookTitle() {
		book.model.Book = new Book("Winter Letters");
		// The chooser wraps an ACTION_SEND intent carrying the selected text, with the subject
		// "Quote from " followed by the book title. The selection text is null afterwards.
		new ShareSelectionAction(reader, book).checkAndRun();

		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("the quiet river", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Quote from Winter Letters", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNull(book.selection.getText());
	}
}
