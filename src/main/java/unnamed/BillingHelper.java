/*
 * Talks to the billing service through a raw binder. launchPurchaseFlow writes a getBuyIntent call
 * into a Parcel, reads the reply bundle, starts its BUY_INTENT, and remembers the request code and
 * listener. handleActivityResult later matches that code, clears the listener and reports exactly
 * one outcome. service and setupDone are set by BillingServiceConnection, so the connection must
 * exist before a purchase. Only one purchase is tracked at a time, because a second launch
 * replaces the stored code and listener.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-app billing (version 3) with the billing app's service, which BookActivity.setupBilling binds
 * and BillingServiceConnection hands over. A purchase asks the service for its buy intent, starts
 * it, and hears the outcome through handleActivityResult. The signature is not checked here: the
 * server is sent the purchase data and signature (cmd_py).
 */
public final class BillingHelper {

    /**
     * The interface the billing service's binder answers; getBuyIntent is its third call.
     */
    static final String SERVICE_DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    /**
     * FIRST_CALL_TRANSACTION numbers the interface's first method, so +2 selects the third.
     */
    static final int TRANSACTION_GET_BUY_INTENT = IBinder.FIRST_CALL_TRANSACTION + 2;

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, BookDownload purchase);
    }

    public boolean debugLog = false;
    public boolean setupDone = false;
    public Context context;
    public ServiceConnection serviceConnection;
    IBinder service;
    /**
     * Request code and listener of the pending purchase; handleActivityResult treats a null
     * listener as nothing pending.
     */
    private int requestCode;
    private PurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context, String key) {
        this.context = context.getApplicationContext();
    }

    public void logDebug(String message) {
        if (debugLog) {
            Log.d("BillingHelper", message);
        }
    }

    /**
     * Starts the billing app's purchase screen for the item; its result comes back to the
     * activity's onActivityResult with the given request code. A failure to start is reported to
     * the listener at once.
     */
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
            PurchaseFinishedListener listener, String payload) {
        // With no binder (setup not finished, or disconnected) the call fails at once with code 3
        // instead of throwing.
        if (service == null) {
            listener.onPurchaseFinished(new BillingResult(3, "Billing service unavailable on device."), null);
            return;
        }
        logDebug("Constructing buy intent for " + sku + ", item type: " + itemType);
        // Both parcels come from the pool, and the finally block returns them on every path.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The write order must match the service's getBuyIntent arguments: API version 3,
            // package name, sku, item type, developer payload.
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            data.writeInt(3);
            data.writeString(context.getPackageName());
            data.writeString(sku);
            data.writeString(itemType);
            data.writeString(payload);
            service.transact(TRANSACTION_GET_BUY_INTENT, data, reply, 0);
            // Rethrows any exception the service wrote into the reply before the result is read.
            reply.readException();
            // A nonzero int marks a Bundle that follows; when none follows, the call is treated as
            // response 6, a failure.
            Bundle buyIntentBundle = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            int response = buyIntentBundle == null ? 6 : getResponseCode(buyIntentBundle);
            if (response != 0) {
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored only after a buy intent was obtained, so an early failure leaves any earlier
            // pending purchase untouched.
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            // The empty Intent is the fill-in intent; zero flag masks and values leave the pending
            // intent as it is.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode,
                    new Intent(), 0, 0, 0);
        } catch (RemoteException e) {
            // A RemoteException can only come from transact, before the code and listener are
            // stored, so there is nothing to clear.
            listener.onPurchaseFinished(new BillingResult(-1001, "Remote exception while starting purchase flow."), null);
        } catch (IntentSender.SendIntentException e) {
            // Cleared so that a later result with this request code is not mistaken for this
            // failed purchase.
            this.purchaseListener = null;
            listener.onPurchaseFinished(new BillingResult(-1004, "Failed to send intent."), null);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Reads the purchase screen's result into a BookDownload for the listener. Returns false for a
     * request this helper did not start.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other codes, or arriving when nothing is pending, are left for the activity
        // to handle itself.
        if (purchaseListener == null || requestCode != this.requestCode) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        // Cleared before the callback, so the listener may start a new purchase from it and a
        // repeated result is ignored.
        purchaseListener = null;
        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(-1002, "Null data in billing result."), null);
            return true;
        }
        int response = getResponseCode(data.getExtras());
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        logDebug("Purchase result " + resultCode + ", response " + response);
        // Success needs RESULT_OK, response 0 and both strings; e.g. RESULT_OK with a missing
        // signature falls to the last branch as -1006.
        if (resultCode == Activity.RESULT_OK && response == 0 && purchaseData != null && signature != null) {
            String payload;
            try {
                // Only the payload is read from the JSON; a missing developerPayload gives an
                // empty string.
                payload = new JSONObject(purchaseData).optString("developerPayload");
            } catch (JSONException e) {
                listener.onPurchaseFinished(new BillingResult(-1002, "Failed to parse purchase data."), null);
                return true;
            }
            listener.onPurchaseFinished(new BillingResult(0, "Success."), new BookDownload(payload, purchaseData, signature));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new BillingResult(-1005, "User canceled."), null);
        } else {
            // A nonzero service code is passed through; otherwise -1006 marks a failure that came
            // without one.
            listener.onPurchaseFinished(new BillingResult(response != 0 ? response : -1006, "Purchase failed."), null);
        }
        return true;
    }

    /**
     * RESPONSE_CODE may come as an int or a long; when it is missing the call succeeded.
     */
    private static int getResponseCode(Bundle bundle) {
        // A null bundle or a missing key also counts as 0, e.g. a result intent with no extras.
        Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        return code instanceof Number ? ((Number) code).intValue() : 0;
    }
}
