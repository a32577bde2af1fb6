/*
 * Exercises the Buy button of a priced book against a local StoreServer and the in-process billing
 * app from Device. Each test installs the billing app when it needs one, sets the sign-in state
 * and opens book 102. It then feeds the purchase screen's result back into BookActivity. The
 * assertions rely on verifyPayment and settlePayment returning 0 for a settled purchase and
 * another value otherwise.
 */
package com.lannovio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;

import ir.cafebazaar.pardakht.InAppBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.AppDriver;
import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	/**
	 * Id of the priced book used in every test.
	 */
	private static final long PRICED = 102;

	private StoreServer server;

	private DataManager dataManager;

	@Before
	public void startServer() throws Exception {
		server = StoreServer.start();
		AppDriver.useServer(server.url());
		dataManager = new DataManager(RuntimeEnvironment.getApplication(), "fa");
	}

	@After
	public void stopServer() {
		// setBought is static on InAppBillingService, so the flag is cleared here to keep it from
		// carrying into the next test.
		InAppBillingService.setBought(String.valueOf(PRICED), false);
		server.stop();
	}

	/** Opens the priced book as a list does, and waits for its details and purchase check. */
	private BookActivity openPricedBook() {
		// The book is fetched from the server first, as a list would pass it, instead of carrying
		// only an id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class)
				.putExtra("book", dataManager.loadBookOnline(PRICED));
		BookActivity book = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
		AppDriver.await(() -> BookActivity.getDescriptionView(book).getText().length() > 0);
		return book;
	}

	/**
	 * Waits until the button is enabled and checks that it still offers a purchase rather than a
	 * download.
	 */
	private static Button buyButton(BookActivity book) {
		Button button = (Button) book.findViewById(R.id.btn_download);
		AppDriver.await(button::isEnabled);
		assertEquals(book.getString(R.string.purchase), button.getText().toString());
		return button;
	}

	@Test
	public void purchaseNotPaidInTheBillingAppIsNotSettled() {
		Device.installBillingApp();
		assertTrue(dataManager.login("reader@example.com", "secret1"));
		BookActivity book = openPricedBook();
		Button button = buyButton(book);

		button.performClick();
		Device.finishPurchase(book);
		// Runs whatever the result handling posted to the main thread before the label and payment
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(book.getString(R.string.purchase), button.getText().toString());
		// Nonzero: the unpaid purchase was not settled on the server.
		assertNotEquals(0, dataManager.verifyPayment(PRICED));
	}

	@Test
	public void boughtBookOffersDownload() {
		Device.installBillingApp();
		assertTrue(dataManager.login("reader@example.com", "secret1"));
		// Settles before the page opens, so the page's check already finds the book paid.
		assertEquals(0, Device.settlePurchase(dataManager, PRICED));
		BookActivity book = openPricedBook();

		Button button = (Button) book.findViewById(R.id.btn_download);
		AppDriver.await(button::isEnabled);
		assertEquals(book.getString(R.string.download), button.getText().toString());
	}

	@Test
	public void paidPurchaseAfterLoginIsSettledAndOffersDownload() {
		Device.installBillingApp();
		// Marks the product as paid in the billing app before the flow starts.
		InAppBillingService.setBought(String.valueOf(PRICED), true);
		BookActivity book = openPricedBook();
		Button button = buyButton(book);

		button.performClick();
		// Without a session the click asks for a login first; the purchase goes on once the
		// dialog's positive button is clicked.
		assertEquals(book.getString(R.string.login_required), ShadowToast.getTextOfLatestToast());
		AlertDialog login = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) login.findViewById(R.id.reg_email)).setText("reader@example.com");
		((EditText) login.findViewById(R.id.reg_password)).setText("secret1");
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.finishPurchase(book);

		AppDriver.await(() -> button.getText().toString().equals(book.getString(R.string.download)));
		assertEquals(0, dataManager.verifyPayment(PRICED));
	}

	@Test
	public void paymentWithExpiredSessionLogsOutAndAsksToLogIn() {
		Device.installBillingApp();
		InAppBillingService.setBought(String.valueOf(PRICED), true);
		assertTrue(dataManager.login("reader@example.com", "secret1"));
		BookActivity book = openPricedBook();
		Button button = buyButton(book);
		// Sessions expire on the server only after the page has loaded, so the payment request is
		// the one that meets the expired session.
		server.expireSessions();

		button.performClick();
		Device.finishPurchase(book);

		AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(book.getString(R.string.cando_session_expired), ShadowToast.getTextOfLatestToast());
		assertFalse(dataManager.loggedIn());
		assertEquals(book.getString(R.string.purchase), button.getText().toString());
	}

	@Test
	public void withoutBillingAppPurchaseStaysDisabled() {
		BookActivity book = openPricedBook();

		Button button = (Button) book.findViewById(R.id.btn_download);
		assertEquals(book.getString(R.string.purchase), button.getText().toString());
		// With no billing service to bind, the button keeps its purchase label and stays disabled.
		assertFalse(button.isEnabled());
	}
}
