/*
 * Tests BookDownloaderService and its helper classes. Each test creates the service and registers
 * one URL as downloading under notification id 7. The binder tests ask about that URL directly and
 * through a proxy. The notification handlers post their work to the main looper, which the tests
 * drain before reading the notification back from the shadowed NotificationManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lannovio.R;

import java.io.File;

import org.geometerplus.android.fbreader.network.BookDownloaderService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloaderServiceTest {

	private static final String URL = "http://books.example.org/winter-letters.epub";

	private BookDownloaderService service;
	private NotificationManager notifications;

	@Before
	public void startService() {
		service = Robolectric.buildService(BookDownloaderService.class).create().get();
		notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// The downloading URL set and the notification id list are the service state that the
		// binder reads and the completion handler clears.
		BookDownloaderService.getDownloadingUrls(service).add(URL);
		BookDownloaderService.getNotificationIds(service).add(7);
	}

	/**
	 * The result code is sent as the message's what value. The tests show that 1 posts a success
	 * and 0 posts a failure.
	 */
	private void finishDownload(int result) {
		new CompletionNotificationHandler(service, URL, 7, new File("/sdcard/Books/winter-letters.epub"), "Winter Letters")
				.sendEmptyMessage(result);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void binderAnswersWhetherAUrlIsDownloadingInAndAcrossProcesses() throws RemoteException {
		IBinder binder = service.onBind(new Intent());
		BookDownloaderInterface local = BookDownloaderStub.asInterface(binder);
		// The proxy wraps the same binder that a caller in another process would receive, so its
		// answers must match the local ones.
		BookDownloaderInterface remote = new BookDownloaderProxy(binder);

		assertSame(binder, local);
		assertTrue(local.isDownloading(URL));
		assertTrue(remote.isDownloading(URL));
		assertFalse(remote.isDownloading("http://books.example.org/other.epub"));
	}

	@Test
	public void progressHandlerShowsThePercentAndThenAnUnknownProgress() {
		Notification notification = new Notification();
		notification.contentView = new RemoteViews(service.getPackageName(), R.layout.download_notification);
		ProgressNotificationHandler handler = new ProgressNotificationHandler(service, notification, 7);
		// The message's what value carries the percent, so 42 becomes the text "42%" and the bar's
		// progress.
		handler.sendEmptyMessage(42);
		shadowOf(Looper.getMainLooper()).idle();

		// The RemoteViews are applied to a real view so the test can read what the notification
		// would show.
		View shown = shadowOf(notifications).getNotification(7).contentView.apply(service, new FrameLayout(service));
		assertEquals("42%", ((TextView) shown.findViewById(R.id.download_notification_progress_text)).getText().toString());
		assertEquals(42, ((ProgressBar) shown.findViewById(R.id.download_notification_progress_bar)).getProgress());

		// A negative value switches the bar to indeterminate in place of a percent.
		handler.sendEmptyMessage(-1);
		shadowOf(Looper.getMainLooper()).idle();
		shown = shadowOf(notifications).getNotification(7).contentView.apply(service, new FrameLayout(service));
		assertTrue(((ProgressBar) shown.findViewById(R.id.download_notification_progress_bar)).isIndeterminate());
	}

	@Test
	public void completionPostsTheResultAndStopsTheIdleService() throws RemoteException {
		finishDownload(1);

		// After completion the URL is no longer reported as downloading, and its notification id
		// has been removed from the list.
		assertFalse(new BookDownloaderBinder(service).isDownloading(URL));
		assertTrue(BookDownloaderService.getNotificationIds(service).isEmpty());
		Notification done = shadowOf(notifications).getNotification(7);
		assertEquals("Winter Letters", done.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Downloaded to /sdcard/Books/winter-letters.epub", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// With nothing left downloading, the service stops itself.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void failedDownloadPostsTheFailure() {
		finishDownload(0);

		assertEquals("Download failed", shadowOf(notifications).getNotification(7).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
