/*
 * Tests the offline screen against a local StoreServer, which each test starts before it runs and
 * stops after, with AppDriver pointed at that server's URL. Connectivity is faked by setting the
 * shadowed ConnectivityManager's active network to null and later back to the instance captured
 * during setup. The screen's repeated network checks then see the connection drop and come back.
 * The tests cover its buttons, a screen torn down while offline, and a SearchActivity that hands
 * over to this screen and is brought back.
 */
package com.lannovio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.lannovio.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.AppDriver;
import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class NoInternetTest {

	private StoreServer server;
	private ConnectivityManager connectivity;
	private NetworkInfo network;

	@Before
	public void startServer() throws Exception {
		server = StoreServer.start();
		AppDriver.useServer(server.url());
		connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Captured before any test sets it to null, so each test can later restore the same
		// network object.
		network = connectivity.getActiveNetworkInfo();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Explicit targets are reported by class name and implicit ones, such as the settings screens,
	 * by action. A click that started nothing leaves a null Intent here, which fails with a
	 * NullPointerException.
	 */
	private String nextStarted(NoInternetActivity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
	}

	@Test
	public void buttonsOpenReaderMyBooksSettingsAndLanguageChoice() {
		// The network is removed before the screen is built, so its checks find no network while
		// the buttons are being clicked.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		NoInternetActivity screen = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
		screen.findViewById(R.id.btn_reader).performClick();
		assertEquals(FBReader.class.getName(), nextStarted(screen));
		screen.findViewById(R.id.btn_my_books).performClick();
		assertEquals(MyBookGridActivity.class.getName(), nextStarted(screen));
		screen.findViewById(R.id.btn_run_wifi).performClick();
		assertEquals("android.settings.WIFI_SETTINGS", nextStarted(screen));
		screen.findViewById(R.id.btn_run_data).performClick();
		assertEquals("android.settings.DATA_ROAMING_SETTINGS", nextStarted(screen));

		screen.findViewById(R.id.btn_language).performClick();
		// Choosing item 1 of the language dialog must store "en" under "set_language" and show the
		// restart toast checked below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("en", PreferenceManager.getDefaultSharedPreferences(screen).getString("set_language", null));
		assertEquals(screen.getString(R.string.restart_application), ShadowToast.getTextOfLatestToast());

		shadowOf(connectivity).setActiveNetworkInfo(network); // the network is back: the screen leaves, its checks stop
		AppDriver.await(screen::isFinishing);
	}

	@Test
	public void screenLeftWhileOfflineStopsWaitingForTheNetwork() throws Exception {
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ActivityController<NoInternetActivity> screen = Robolectric.buildActivity(NoInternetActivity.class).setup();
		screen.pause().stop().destroy();

		shadowOf(connectivity).setActiveNetworkInfo(network);
		Thread.sleep(3500); // past two of its checks
		// A null next activity shows that the destroyed screen no longer reacts when the network
		// returns.
		assertNull(shadowOf(screen.get()).getNextStartedActivity());
	}

	@Test
	public void screenThatLosesTheNetworkWaitsOnNoInternetScreenAndReturnsOnceItIsBack() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// The Wi-Fi broadcast makes SearchActivity check connectivity again. It finds no network,
		// so it starts NoInternetActivity, which follow picks up, and finishes itself.
		search.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		NoInternetActivity screen = AppDriver.follow(search, NoInternetActivity.class);
		assertTrue(search.isFinishing());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// With the network back, the offline screen starts SearchActivity again and finishes.
		AppDriver.follow(screen, SearchActivity.class);
		assertTrue(screen.isFinishing());
	}
}
