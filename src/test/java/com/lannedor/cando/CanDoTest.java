/*
 * Robolectric tests for the CanDo purchase path, run against a local StoreServer started for each
 * test. The caller activity sends a request through CanDo or CanDoPurchaseUtil. proxy() builds the
 * ServiceProxy that the request started and lets the fake CanDo app answer if the proxy asked it.
 * status() then reads the code the proxy finished with.
 */
package com.lannedor.cando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannedor.cando.service.ServiceConsts;
import com.lannedor.cando.service.TEA;
import com.lannovio.communication.GeneralCommunication;
import com.lannovio.store.util.CanDoPurchaseUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storeserver.AppDriver;
import storeserver.CanDoApp;
import storeserver.StoreServer;

/** Status codes are ServiceProxy's: 0 ok, 1 bought, 3 not bought, 4 no user, 6 network, 8 error. */
@RunWith(RobolectricTestRunner.class)
public class CanDoTest {

	private StoreServer server;
	private Activity caller;
	private String asked; // what the last proxy asked the CanDo app for

	@Before
	public void start() throws Exception {
		server = StoreServer.start();
		AppDriver.useServer(server.url());
		// Both the app driver and the in-app service URL point at this server before any request
		// is made.
		ServiceConsts.URL_INAPP = server.url() + "/CanDo/service/in-app/";
		caller = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Opens the ServiceProxy screen the caller started, and lets the CanDo app answer it if asked. */
	private ServiceProxy proxy() {
		// Replays the intent the caller sent, because Robolectric records started activities but
		// does not launch them.
		ServiceProxy proxy = Robolectric.buildActivity(ServiceProxy.class,
				shadowOf(caller).getNextStartedActivityForResult().intent).create().get();
		// Cleared first, so asked stays null when the proxy answers without contacting the app.
		asked = null;
		if (shadowOf(proxy).peekNextStartedActivityForResult() != null) {
			asked = shadowOf(proxy).peekNextStartedActivityForResult().intent.getAction();
			CanDoApp.answer(proxy);
		}
		return proxy;
	}

	private static int status(ServiceProxy proxy) {
		assertTrue(proxy.isFinishing());
		// -99 is not a real status, so a missing extra fails every assertion.
		return shadowOf(proxy).getResultIntent().getIntExtra(CanDoConsts.STATUS_CODE, -99);
	}

	private int check(String item) {
		Bundle params = new Bundle();
		params.putString(CanDoConsts.APPLICATION_ID, CanDoPurchaseUtil.APP_ID);
		params.putString(CanDoConsts.ITEM_ID, item);
		CanDo.getInstance().sendRequest(CanDoService.CHECK_IS_PURCHASED, caller, 1, params);
		return status(proxy());
	}

	private int purchase(String item) {
		CanDoPurchaseUtil.purchase(item, caller);
		return status(proxy());
	}

	/**
	 * Without a signed-in account the proxy answers 4. After sign-in it answers 0 and returns the
	 * account name as RESULT.
	 */
	@Test
	public void userNameIsTheCanDoAccountsAndNoneWithoutOne() {
		CanDoApp.install(caller, server);
		CanDoPurchaseUtil.getCanDoAccount(caller);
		assertEquals(4, status(proxy()));

		CanDoApp.signIn("reader", "");
		CanDoPurchaseUtil.getCanDoAccount(caller);
		ServiceProxy proxy = proxy();
		assertEquals(0, status(proxy));
		assertEquals("reader", shadowOf(proxy).getResultIntent().getStringExtra(CanDoConsts.RESULT));
	}

	/**
	 * Signing in alone is not enough: the item reads 3 until the app sells with this app's
	 * signature and a purchase succeeds. The bought state then applies only to that item.
	 */
	@Test
	public void purchaseCheckSaysBoughtOnlyOnceTheAccountPaid() {
		CanDoApp.install(caller, server);
		assertEquals(3, check("102"));

		String session = new GeneralCommunication(2, "fa").authenticate("reader", "secret1", "did", 0);
		CanDoApp.signIn("reader", session);
		assertEquals(3, check("102"));
		CanDoApp.sell(TEA.getSignature(caller));
		assertEquals(1, purchase("102"));
		assertEquals(1, check("102"));
		assertEquals(3, check("105"));
	}

	/**
	 * With nothing sold, the app is still asked to purchase, but the result is 8.
	 */
	@Test
	public void purchaseIsRefusedByAnAppThatSoldNothing() {
		CanDoApp.install(caller, server);
		assertEquals(8, purchase("102"));
		assertEquals("com.lannedor.market.payment.PURCHASE", asked);
	}

	/**
	 * A sale signed with another value is refused, and only this app's own signature lets the same
	 * item be bought.
	 */
	@Test
	public void purchaseSignedForAnotherAppIsRejected() {
		CanDoApp.install(caller, server);
		CanDoApp.sell("0123456789abcdef0123456789abcdef");
		assertEquals(8, purchase("102"));
		CanDoApp.sell(TEA.getSignature(caller));
		assertEquals(1, purchase("102"));
	}

	/**
	 * The proxy answers a missing action, an unknown action, an empty item or an item the store
	 * lacks by itself, without asking the app.
	 */
	@Test
	public void serviceProxyAnswersBadRequestsWithoutAskingTheApp() {
		CanDoApp.install(caller, server);
		assertEquals(8, status(Robolectric.buildActivity(ServiceProxy.class, new Intent()).create().get()));
		ServiceProxy unknown = Robolectric.buildActivity(ServiceProxy.class,
				new Intent().putExtra("action", "com.lannedor.cando.UNKNOWN")).create().get();
		assertEquals(8, status(unknown));

		CanDoPurchaseUtil.purchase("", caller);
		assertEquals(3, status(proxy()));
		assertNull(asked);
		assertEquals(3, purchase("999")); // no such book in the store
		assertNull(asked);

		// The service URL no longer points at the test server, so the request cannot connect and
		// the proxy reports 6.
		ServiceConsts.URL_INAPP = "http://127.0.0.1:1/CanDo/service/in-app/";
		assertEquals(6, purchase("102"));
	}

	/**
	 * Before install, initCanDo reports no user and the account request ends with -2. After
	 * install, initCanDo reports INIT_OK.
	 */
	@Test
	public void withoutTheCanDoAppNoServiceIsAvailable() {
		assertEquals(CanDoPurchaseUtil.ERROR_NO_CAN_DO_USER, CanDoPurchaseUtil.initCanDo(caller));
		CanDoPurchaseUtil.getCanDoAccount(caller);
		assertEquals(-2, status(proxy()));

		CanDoApp.install(caller, server);
		assertEquals(CanDoPurchaseUtil.INIT_OK, CanDoPurchaseUtil.initCanDo(caller));
	}
}
