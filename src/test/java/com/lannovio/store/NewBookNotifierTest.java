/*
 * Tests the check for new books that runs after a connectivity broadcast. Setup runs AsyncTasks
 * inline, so once connectivityChanges has idled the main looper past the receiver's delay the
 * check has finished. Results are read from shared preferences, sent broadcasts and the
 * notification manager. The check stores what it finds under .new keys, and the next start of the
 * main screen, reached through the splash screen, copies them into the keys without .new.
 */
package com.lannovio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import storeserver.AppDriver;
import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class NewBookNotifierTest {

	private StoreServer server;
	private Application app;
	private SharedPreferences prefs;
	private NotificationManager notifications;

	@Before
	public void startServer() throws Exception {
		server = StoreServer.start();
		AppDriver.useServer(server.url());
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService()); // the check has run once the delay is over
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The phone's connectivity changes; the manifest's receiver checks a few seconds later. */
	private void connectivityChanges() {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Five seconds of looper time cover the receiver's delay before it checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	private boolean newBookSeenBroadcast() {
		return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.lannovio.store.NEW_BOOK_SEEN".equals(i.getAction()));
	}

	@Test
	public void connectivityChangeFindsNewBooksNotifiesAndMainScreenTakesThemOnItsNextStart() {
		// From a last-seen id of 115 the check records 120 as the newest id and 5 new books, and
		// its notification says "5 new books".
		prefs.edit().putInt("com.lannovio.latest.id", 115).commit();
		connectivityChanges();
		assertEquals(120, prefs.getInt("com.lannovio.latest.id.new", 0));
		assertEquals(5, prefs.getInt("com.lannovio.new.book.count.new", 0));
		assertTrue(newBookSeenBroadcast());
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("5 new books", shadowOf(shown).getContentText());
		// Tapping the notification opens the splash screen.
		assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		// The splash screen leads to MainActivity, whose start copies 120 and 5 into the keys
		// without .new.
		AppDriver.quiet(AppDriver.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class));
		assertEquals(120, prefs.getInt("com.lannovio.latest.id", 0));
		assertEquals(5, prefs.getInt("com.lannovio.new.book.count", 0));
	}

	@Test
	public void noNotificationWithoutNewBooksOrWithNotificationsOff() {
		// With 120 already stored nothing is new, and the second check runs with notifications
		// off, so neither check may write a .new key, broadcast or notify.
		prefs.edit().putInt("com.lannovio.latest.id", 120).commit();
		connectivityChanges();
		prefs.edit().putInt("com.lannovio.latest.id", 0).putBoolean("set_notification", false).commit();
		connectivityChanges();

		assertFalse(prefs.contains("com.lannovio.latest.id.new"));
		assertFalse(newBookSeenBroadcast());
		assertEquals(0, shadowOf(notifications).size());
	}
}
