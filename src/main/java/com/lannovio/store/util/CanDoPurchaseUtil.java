package com.lannovio.store.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lannedor.cando.CanDo;
import com.lannedor.cando.CanDoService;
import com.lannovio.R;

public class CanDoPurchaseUtil {

    /**
     * Result codes of initCanDo; errorMessage maps them to string resources.
     */
    public final static int INIT_OK = 0;
    public final static int ERROR_NO_CAN_DO_USER = 1;
    public final static int ERROR_NO_PURCHASE_SERVICE = 2;
    public final static int ERROR_NO_CHECK_IS_PURCHASED_SERVICE = 3;

    public static final String APP_ID = "YOUR_CANDO_APP_ID";

    /**
     * Request codes passed to sendRequest so each reply can be told apart. They must stay
     * distinct.
     */
    public static final int REQID_PURCHASE = 1000;
    public static final int REQID_GET_USERNAME = 1200;

    /**
     * Separates a user name lookup made after a purchase from a plain one.
     */
    public static final int REQID_GET_USERNAME_AFTER_PURCHASE = 1300;

    /**
     * Lets CanDo init run only once per process.
     */
    public static boolean canDoInitialized = false;

    /**
     * Method initCanDo to initialize CanDo Purchase service
     */
    public static int initCanDo(Context context) {
        // Only the first missing service is reported, checked in the order GET_USER_NAME,
        // PURCHASE, CHECK_IS_PURCHASED. INIT_OK means all three are available.
        int rst = INIT_OK;

        if (!canDoInitialized) {
            CanDo.getInstance().init();
            canDoInitialized = true;
        }

        // Check if "CanDoService.GET_USER_NAME" is available.
        if (CanDo.getInstance().isServiceAvailable(context, CanDoService.GET_USER_NAME)) {
            // Service is 'available'. Check if CanDo is also purchase-enabled, i.e. "CanDoService.PURCHASE" is available.
            if (CanDo.getInstance().isServiceAvailable(context, CanDoService.PURCHASE))
                // 'isServiceAvailable' returns true, so 'PURCHASE' is also available. This means
                // that CanDo allows purchase.
                // In this case we should also check if "CanDoService.CHECK_IS_PURCHASED" is also
                // available or not.
                if (CanDo.getInstance().isServiceAvailable(context, CanDoService.CHECK_IS_PURCHASED)) {
                }
                else
                    rst = ERROR_NO_CHECK_IS_PURCHASED_SERVICE;
            else
                rst = ERROR_NO_PURCHASE_SERVICE;
        } else
            rst = ERROR_NO_CAN_DO_USER;

        return rst;
    }

    /**
     * Method Purchase to purchase In App the IN_APP_ID
     *
     * @param IN_APP_ID:String, activity:Activity
     * @return Nothing
     */
    public static void purchase(String IN_APP_ID, Activity activity) {

        Bundle bundle = new Bundle();
        // The purchase request carries the app id and the item id under these keys.
        bundle.putString("app-id", APP_ID);
        bundle.putString("item-id", IN_APP_ID);
        CanDo.getInstance().sendRequest(CanDoService.PURCHASE, activity, REQID_PURCHASE, bundle);
    }

    /**
     * Method errorMessage to get the ERROR_MESSAGE_ID of ERROR_TYPE
     *
     * @param ERROR_TYPE:int
     * @return int
     */
    public static int errorMessage(int ERROR_TYPE) {
        int rst;

        switch (ERROR_TYPE) {
            case ERROR_NO_CAN_DO_USER:
                rst = R.string.cando_error_no_username;
                break;

            case ERROR_NO_PURCHASE_SERVICE:
                rst = R.string.cando_error_no_purchase_service;
                break;

            case ERROR_NO_CHECK_IS_PURCHASED_SERVICE:
                rst = R.string.cando_error_no_check_purchase_service;
                break;

            // INIT_OK and any unknown code land here.
            default:
                rst = R.string.cando_error_unknown;
                break;
        }

        return rst;
    }

    /**
     * Method getCanDoAccount to get the CanDo's account.
     *
     * @param activity:Activity
     * @return Nothing
     */
    public static void getCanDoAccount(Activity activity) {
        CanDo.getInstance().sendRequest(CanDoService.GET_USER_NAME, activity, REQID_GET_USERNAME, new Bundle());
    }

    public static void getCanDoAccountAfterPurchase(Activity activity) {
        CanDo.getInstance().sendRequest(CanDoService.GET_USER_NAME, activity, REQID_GET_USERNAME_AFTER_PURCHASE, new Bundle());
    }

}
