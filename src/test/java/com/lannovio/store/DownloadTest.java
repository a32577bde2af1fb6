/*
 * Drives the store's book downloads end to end under Robolectric against a local StoreServer. Each
 * test opens a book screen or the download list, clicks its buttons, then waits with
 * AppDriver.await until the background download reaches the state it checks. Setup points the app
 * at a fresh server and calls Device.newDownloadService before every test. The server's switches
 * (slow downloads, checksums, recorded ranges, sending count) let a test hold a download part-way
 * or see how it was fetched. Results are read from files in the download directory, the
 * DataManager's saved books and DownloadService's static state.
 */
package com.lannovio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storeserver.AppDriver;
import storeserver.StoreServer;

import unnamed.BookDownloader;
import unnamed.DownloadService;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private StoreServer server;

	private DataManager dataManager;

	@Before
	public void startServer() throws Exception {
		// The server is started before AppDriver.useServer so that its URL exists; every test gets
		// its own server, and stopServer stops it.
		server = StoreServer.start();
		AppDriver.useServer(server.url());
		Device.newDownloadService();
		// Finished books are looked up through this DataManager, so getBook returning null means
		// no record was kept.
		dataManager = new DataManager(RuntimeEnvironment.getApplication(), "fa");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private BookActivity open(long id) {
		// The book handed to the screen is loaded online first, so the server must already be
		// running.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class)
				.putExtra("book", dataManager.loadBookOnline(id));
		BookActivity book = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
		// The screen is returned only once its description has loaded, so the tests' clicks do not
		// race the screen's own load.
		AppDriver.await(() -> BookActivity.getDescriptionView(book).getText().length() > 0);
		return book;
	}

	private static void awaitText(Button button, int text) {
		// The label is compared with the resource string because the download button's text is the
		// visible sign of its state: download, cancel or read.
		AppDriver.await(() -> button.getText().toString().equals(button.getContext().getString(text)));
	}

	private static File file(String name) {
		return new File(BookDownloader.getDownloadDirectory(), name);
	}

	/** The book screen's download, running slowly, and the download list's row for it. */
	private View listRowOfSlowDownload(long id) {
		// Slowing the server keeps the download running long enough for the row to show progress
		// above zero and for pause or cancel to reach it part-way.
		server.slowDownloads(true);
		open(id).findViewById(R.id.btn_download).performClick();
		AppDriver.await(() -> DownloadService.getCurrentBook() != null);
		DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
		// Only one download is running, so its row is the list's first child.
		View row = ((ListView) list.findViewById(android.R.id.list)).getChildAt(0);
		AppDriver.await(() -> ((ProgressBar) row.findViewById(R.id.progress)).getProgress() > 0);
		return row;
	}

	@Test
	public void freeBookIsDownloadedCheckedKeptInMyBooksReadAndDeleted() {
		BookActivity book = open(103);
		Button download = (Button) book.findViewById(R.id.btn_download);
		// After a download this button is labelled delete, as the assertion below checks.
		Button delete = (Button) book.findViewById(R.id.btn_comments);

		download.performClick();
		awaitText(download, R.string.read_book);
		File epub = file("103.epub");
		assertEquals(45000, epub.length());
		assertEquals("Stones of the Valley", dataManager.getBook(103).getTitle());
		assertEquals(book.getString(R.string.delete), delete.getText().toString());
		// Notification id 1 must exist after the download, and a FILE_DOWNLOADED broadcast must
		// have been sent.
		assertNotNull(shadowOf((NotificationManager) book.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.lannovio.store.FILE_DOWNLOADED".equals(i.getAction())));

		// A second click on the same button, now reading "read", starts FBReader on the saved file
		// instead of downloading again.
		download.performClick();
		Intent reader = shadowOf(book).getNextStartedActivity();
		assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());
		assertEquals(epub.getPath(), reader.getStringExtra("BookPath"));

		delete.performClick();
		awaitText(download, R.string.download);
		assertFalse(epub.exists());
		assertNull(dataManager.getBook(103));
	}

	@Test
	public void largeBookIsFetchedInRangedParts() {
		open(101).findViewById(R.id.btn_download).performClick();

		// Book 101 is 600000 bytes and is fetched in parts of 299008 bytes: 0-299007,
		// 299008-598015, then the last 1984 bytes as 598016-599999. Sorting makes the check
		// independent of the order in which the parts were requested.
		AppDriver.await(() -> DownloadService.getCompletedBooks().size() == 1);
		assertEquals(List.of("101:0-299007", "101:299008-598015", "101:598016-599999"),
				server.ranges().stream().sorted().collect(Collectors.toList()));
		assertEquals(600000, file("101.epub").length());
		assertNotNull(dataManager.getBook(101));
	}

	@Test
	public void pricedBookIsFetchedEncryptedWithTheSessionAndReadFromTheList() {
		Device.installBillingApp();
		Device.setAndroidId();
		assertTrue(dataManager.login("reader@example.com", "secret1"));
		// The purchase must settle with result 0 before the screen opens, so that the button
		// offers a download of the priced book.
		assertEquals(0, Device.settlePurchase(dataManager, 102));
		BookActivity book = open(102);
		Button download = (Button) book.findViewById(R.id.btn_download);
		awaitText(download, R.string.download);

		download.performClick();
		awaitText(download, R.string.read_book);
		// A priced book is saved only under the .epubs name, with no plain .epub beside it.
		assertEquals(120016, file("102.epubs").length());
		assertFalse(file("102.epub").exists());
		assertNotNull(dataManager.getBook(102));

		DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
		((ListView) list.findViewById(android.R.id.list)).getChildAt(0).findViewById(R.id.btn_cancel).performClick();
		Intent reader = shadowOf(list).getNextStartedActivity();
		assertEquals(file("102.epubs").getPath(), reader.getStringExtra("BookPath"));
		assertEquals(16, reader.getByteArrayExtra("BookAES").length);
	}

	@Test
	public void listPausesAndResumesTheRunningDownload() {
		View row = listRowOfSlowDownload(101);
		Button pause = (Button) row.findViewById(R.id.btn_pause);

		pause.performClick();
		assertEquals(row.getContext().getString(R.string.resume), pause.getText().toString());
		// Waiting until the server is sending nothing shows the pause stopped the transfer and not
		// just the label; the partial data must not yet be the final file.
		AppDriver.await(() -> server.filesSending() == 0);
		assertTrue(DownloadService.getDownloader().getProgress() < 100);
		assertFalse(file("101.epub").exists());

		// The same button now resumes, and the download must finish at the full 600000 bytes.
		pause.performClick();
		awaitText((Button) row.findViewById(R.id.btn_cancel), R.string.read_book);
		assertEquals(600000, file("101.epub").length());
		assertNotNull(dataManager.getBook(101));
	}

	@Test
	public void listRowReusedForAnotherBookShowsAndFollowsThatBook() {
		Button download = (Button) open(103).findViewById(R.id.btn_download);
		download.performClick();
		awaitText(download, R.string.read_book);
		server.slowDownloads(true);
		open(101).findViewById(R.id.btn_download).performClick();
		AppDriver.await(() -> DownloadService.getCurrentBook() != null);
		DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(android.R.id.list);

		// Calling the adapter directly makes the reuse certain: a row built for the finished book
		// is passed back as the convert view for the running download, and it must then show
		// cancel and follow that download's progress.
		View row = rows.getAdapter().getView(0, null, rows); // the finished book's row
		rows.getAdapter().getView(1, row, rows); // given back for the running download
		assertEquals(list.getString(R.string.cancel), ((Button) row.findViewById(R.id.btn_cancel)).getText().toString());
		AppDriver.await(() -> ((ProgressBar) row.findViewById(R.id.progress)).getProgress() > 0);
		row.findViewById(R.id.btn_cancel).performClick();
		AppDriver.await(() -> DownloadService.getCurrentBook() == null);
	}

	@Test
	public void listCancelsAPausedDownloadAndDeletesThePartialFile() {
		View row = listRowOfSlowDownload(101);
		row.findViewById(R.id.btn_pause).performClick();
		// Pausing leaves the .part file in place until the download is cancelled.
		assertTrue(file("101.epub.part").exists());

		row.findViewById(R.id.btn_cancel).performClick();
		AppDriver.await(() -> DownloadService.getCurrentBook() == null);
		assertFalse(file("101.epub.part").exists());
		assertFalse(file("101.epub").exists());
	}

	@Test
	public void bookScreenCancelsItsRunningDownload() {
		server.slowDownloads(true);
		BookActivity book = open(101);
		Button download = (Button) book.findViewById(R.id.btn_download);
		ProgressBar progress = (ProgressBar) book.findViewById(R.id.progress);

		download.performClick();
		// The button turns into a cancel button only once the download runs, so the second click
		// cancels it and must leave neither the .part nor the final file.
		AppDriver.await(() -> progress.getProgress() > 0);
		awaitText(download, R.string.cancel);
		download.performClick();

		awaitText(download, R.string.download);
		assertFalse(file("101.epub.part").exists());
		assertFalse(file("101.epub").exists());
	}

	@Test
	public void checksumMismatchDeletesTheFileAndRetriesThreeTimes() {
		// Replaces the checksum the server gives for book 103, so every finished download of it
		// fails the check.
		server.setRelatedBooks(103, "00000000000000000000000000000000");
		open(103).findViewById(R.id.btn_download).performClick();

		// Book 103's 45000 bytes fit in one part, so three recorded ranges stand for three
		// attempts; the wait also needs an empty queue and nothing running, so the retries are
		// over.
		AppDriver.await(() -> server.ranges().size() == 3 && DownloadService.getCurrentBook() == null
				&& DownloadService.getQueue().isEmpty());
		assertFalse(file("103.epub").exists());
		assertNull(dataManager.getBook(103));
	}

	@Test
	public void refusedDownloadDoesNotStallTheNextOne() {
		BookActivity book = open(103);
		// Book 102 is priced and no one is logged in, so its download, queued before book 103's,
		// is refused; book 103 must still finish, and no 102 file, partial file or record may
		// remain.
		DownloadService.enqueue(dataManager.loadBookOnline(102));
		Button download = (Button) book.findViewById(R.id.btn_download);

		download.performClick();
		awaitText(download, R.string.read_book);
		assertFalse(file("102.epubs").exists());
		assertFalse(file("102.epubs.part").exists());
		assertNull(dataManager.getBook(102));
	}
}
