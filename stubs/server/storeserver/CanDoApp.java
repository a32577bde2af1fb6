/*
 * Stand-in for the CanDo app (com.lannedor.market), the other app on the phone that the CanDo kit
 * (com.lannedor.cando) asks by intent for the user name, a purchase check's access token and a
 * purchase. Under Robolectric: install() makes its three intents resolve, and answer(activity)
 * answers the activity's last request. It has no account and has sold nothing: the user name is
 * none, a purchase is refused, and a purchase check hands over its account's access token (none),
 * which the store server answers "not bought". Only a test's own call signs an account in
 * (signIn; the server then answers from that account's purchases) or sells one purchase (sell),
 * which the store server then records as the signed-in account's, as the CanDo server would.
 */
package storeserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lannedor.cando.CanDoConsts;
import com.lannedor.cando.service.TEA;

import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;

public final class CanDoApp {

    private static String user = "", token = "", soldFor;
    private static StoreServer server;

    private CanDoApp() {
    }

    /** Installs the app, with no account and nothing sold, its purchases going to the server. */
    public static void install(Context context, StoreServer store) {
        server = store;
        user = token = "";
        soldFor = null;
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName screen = new ComponentName("com.lannedor.market", "com.lannedor.market.Main");
        pm.addActivityIfNotPresent(screen);
        for (String action : new String[]{"com.lannedor.market.account.GET_USER_NAME",
                "com.lannedor.market.account.GET_ACCESS_TOKEN", "com.lannedor.market.payment.PURCHASE"}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(screen, filter);
        }
    }

    /** Signs an account in: its user name, and its store session as the access token. */
    public static void signIn(String userName, String accessToken) {
        user = userName;
        token = accessToken;
    }

    /** Sells the next purchase, signed for the app whose signature (TEA.getSignature) is given. */
    public static void sell(String appSignature) {
        soldFor = appSignature;
    }

    /** Answers the activity's last request to the app. */
    public static void answer(Activity activity) {
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String signature = TEA.getSignature(activity);
        Intent reply = new Intent();
        int result = Activity.RESULT_OK;
        switch (request.intent.getAction()) {
            case "com.lannedor.market.account.GET_USER_NAME":
                reply.putExtra("username", user);
                break;
            case "com.lannedor.market.account.GET_ACCESS_TOKEN":
                reply.putExtra("status-code", 0);
                reply.putExtra("uuid", TEA.doEncrypt(user, signature.substring(0, 16)));
                reply.putExtra("access-token", TEA.doEncrypt(token, signature.substring(16, 32)));
                break;
            default:
                if (soldFor == null) {
                    result = Activity.RESULT_CANCELED;
                } else {
                    reply.putExtra("status-code", 0);
                    reply.putExtra("signature", TEA.doEncrypt(soldFor, soldFor.substring(16, 32)));
                    reply.putExtra("username", user);
                    server.sold(user, request.intent.getStringExtra(CanDoConsts.ITEM_ID));
                    soldFor = null;
                }
        }
        shadowOf(activity).receiveResult(request.intent, result, reply);
    }
}
