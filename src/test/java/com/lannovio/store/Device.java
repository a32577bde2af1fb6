package com.lannovio.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import ir.cafebazaar.pardakht.InAppBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import storeserver.AppDriver;

/** What the phone has besides the app: the billing app's service and the purchase screen it starts. */
final class Device {

	static final String BILLING_BIND = "ir.cafebazaar.pardakht.InAppBillingService.BIND";

	static final String BILLING_APP = "com.farsitel.bazaar";

	private Device() {
	}

	/** Installs the billing app: its service answers the bind intent BookActivity uses. */
	static void installBillingApp() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName name = new ComponentName(BILLING_APP, InAppBillingService.class.getName());
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
		shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(BILLING_BIND));
		InAppBillingService service = Robolectric.setupService(InAppBillingService.class);
		Intent bind = new Intent(BILLING_BIND).setPackage(BILLING_APP);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, service.onBind(bind));
	}

	/** Runs the billing app's purchase screen that the book's Buy button started, and hands its result back. */
	static void finishPurchase(BookActivity book) {
		AppDriver.await(() -> shadowOf(book).getLastIntentSenderRequest() != null);
		ShadowActivity.IntentSenderRequest request = shadowOf(book).getLastIntentSenderRequest();
		Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ShadowActivity purchase = shadowOf(Robolectric.buildActivity(InAppBillingService.PurchaseScreen.class, screen).setup().get());
		book.onActivityResult(request.requestCode, purchase.getResultCode(), purchase.getResultIntent());
	}
}
