/*
 * Stand-in for the billing app's in-app billing service (the one bound by the intent
 * "ir.cafebazaar.pardakht.InAppBillingService.BIND", in-app billing version 3), which is not
 * rebuilt here. Its binder answers getBuyIntent with a buy intent for its purchase screen; that
 * screen ends unpaid (cancelled), except for an item a test has marked bought with setBought, for
 * which it returns the purchase data and a signature.
 */
package ir.cafebazaar.pardakht;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Set;

public class InAppBillingService extends Service {

	private static final Set<String> bought = new HashSet<String>();

	/** Marks an item as bought, or not, for the purchases that follow. */
	public static synchronized void setBought(String sku, boolean paid) {
		if (paid)
			bought.add(sku);
		else
			bought.remove(sku);
	}

	private static synchronized boolean isBought(String sku) {
		return bought.contains(sku);
	}

	private final IBinder binder = new Binder() {
		// Only getBuyIntent is answered here. isBillingSupported, getPurchases, getSkuDetails and
		// consumePurchase fall through to Binder, which treats them as unknown transactions,
		// whereas the billing app's service answers all of them.
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// getBuyIntent(apiVersion, packageName, sku, type, developerPayload), the third call
			if (code != FIRST_CALL_TRANSACTION + 2)
				return super.onTransact(code, data, reply, flags);
			data.enforceInterface("com.android.vending.billing.IInAppBillingService");
			data.readInt();
			String packageName = data.readString();
			String sku = data.readString();
			data.readString();
			String payload = data.readString();
			Intent screen = new Intent(InAppBillingService.this, PurchaseScreen.class)
					.putExtra("packageName", packageName).putExtra("sku", sku).putExtra("payload", payload);
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", 0);
			result.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingService.this, 0, screen,
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
			reply.writeNoException();
			reply.writeInt(1);
			result.writeToParcel(reply, 0);
			return true;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** The purchase screen: it returns at once, paid only for an item marked bought. */
	public static class PurchaseScreen extends Activity {

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			String sku = getIntent().getStringExtra("sku");
			if (isBought(sku)) {
				String purchase = "{\"packageName\":\"" + getIntent().getStringExtra("packageName") + "\",\"productId\":\""
						+ sku + "\",\"purchaseState\":0,\"developerPayload\":\"" + getIntent().getStringExtra("payload")
						+ "\",\"purchaseToken\":\"stand-in-" + sku + "\"}";
				setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase)
						.putExtra("INAPP_DATA_SIGNATURE", "stand-in"));
			} else {
				setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
			}
			finish();
		}
	}
}
