/*
 * Stands in for the phone around the app under Robolectric. It registers the billing service in
 * the shadow package manager and maps the bind intent to a real InAppBillingService binder. It
 * also plays the purchase screen back into a BookActivity. Tests call installBillingApp before
 * building the book page, and finishPurchase only after the Buy button was clicked.
 */
package com.lannovio.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.lannovio.store.dao.DataManager;

import ir.cafebazaar.pardakht.InAppBillingService;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import storeserver.AppDriver;

import unnamed.DownloadNotification;
import unnamed.DownloadService;

/**
 * What a test needs of the phone besides the app: the billing app's service and the purchase screen
 * it starts, and a download service of its own.
 */
final class Device {

	/**
	 * Intent action the app binds with, answered by the intent filter registered below.
	 */
	static final String BILLING_BIND = "ir.cafebazaar.pardakht.InAppBillingService.BIND";

	static final String BILLING_APP = "com.farsitel.bazaar";

	private Device() {
	}

	/** Installs the billing app: its service answers the bind intent BookActivity uses. */
	static void installBillingApp() {
		Application app = RuntimeEnvironment.getApplication();
		// The service component under the billing app's package.
		ComponentName name = new ComponentName(BILLING_APP, InAppBillingService.class.getName());
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
		shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(BILLING_BIND));
		InAppBillingService service = Robolectric.setupService(InAppBillingService.class);
		Intent bind = new Intent(BILLING_BIND).setPackage(BILLING_APP);
		// Binds with this intent get the binder of the service set up here, so BookActivity talks
		// to an in-process InAppBillingService.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, service.onBind(bind));
	}

	/** Gives the phone its Android id, which the store keys a priced book's file with. */
	static void setAndroidId() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"5f3c9a1b7e2d4c60");
	}

	/** Runs the billing app's purchase screen that the book's Buy button started, and hands its result back. */
	static void finishPurchase(BookActivity book) {
		// Waits until the Buy click has launched an intent sender, whose request code the result
		// must carry back.
		AppDriver.await(() -> shadowOf(book).getLastIntentSenderRequest() != null);
		ShadowActivity.IntentSenderRequest request = shadowOf(book).getLastIntentSenderRequest();
		// The purchase screen's intent is taken from the activities the application started.
		Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ShadowActivity purchase = shadowOf(Robolectric.buildActivity(InAppBillingService.PurchaseScreen.class, screen).setup().get());
		// Hands the screen's result code and data to the book page, as the system would on return.
		book.onActivityResult(request.requestCode, purchase.getResultCode(), purchase.getResultIntent());
	}

	/** Settles the signed-in account's purchase of the book with the purchase data the billing app returns. */
	static int settlePurchase(DataManager data, long bookId) {
		// Builds purchase data with the book id as the product and a purchase state of 0. It is
		// base64-encoded and sent with a fixed signature, and the method returns settlePayment's
		// code, which is 0 when settled.
		String purchase = "{\"productId\":\"" + bookId + "\",\"purchaseState\":0}";
		return data.settlePayment(bookId, unnamed.Base64.encode(purchase.getBytes()), "signature");
	}

	/**
	 * Drops the download service and notification an earlier test left: the app keeps them for the
	 * life of the process and has no reset, so the next download starts a new service.
	 */
	static void newDownloadService() throws ReflectiveOperationException {
		// Clears the static instance field by reflection; the null target works because the field
		// is static.
		Field instance = DownloadService.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		DownloadNotification.notificationManager = null;
	}
}
