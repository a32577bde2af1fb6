/*
 * Gives the app one entry point to the CanDo services. init must run first so ServiceManager has
 * its handlers. After that, each CanDoService is turned into an action string by getAction,
 * availability is asked of ServiceManager under that action, and sendRequest hands the same action
 * to ServiceProxy in an intent extra.
 */
package com.lannedor.cando;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lannedor.cando.service.ServiceManager;

public class CanDo {

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	static CanDo instance = new CanDo();

	public static CanDo getInstance() {
		return instance;
	}

	public void init() {
		ServiceManager.getInstance().init();
	}

	// The action under which ServiceManager knows the service's handler.
	static String getAction(CanDoService service) {
		// Every value other than the two named ones maps to the purchase action.
		switch (service) {
		case GET_USER_NAME:
			return "com.lannedor.cando.GET_USER_NAME";
		case CHECK_IS_PURCHASED:
			return "com.lannedor.cando.CHECK_PURCHASE";
		default:
			return "com.lannedor.cando.PURCHASE";
		}
	}

	// False when no CanDo app answers the service's intent (or init has not run).
	public boolean isServiceAvailable(Context context, CanDoService service) {
		return ServiceManager.getInstance().isServiceAvailable(context, getAction(service));
	}

	// True when the CanDo app answers at least one service.
	public boolean isReady(Context context) {
		// Stops at the first service that answers, so later services are not queried.
		for (CanDoService service : CanDoService.values()) {
			if (isServiceAvailable(context, service)) {
				return true;
			}
		}
		return false;
	}

	// Runs the service in ServiceProxy; its status-code comes back to the activity's
	// onActivityResult under reqId. The params are the service's extras (app-id, item-id).
	public void sendRequest(CanDoService service, Activity activity, int reqId, Bundle params) {
		Intent intent = new Intent(activity, ServiceProxy.class);
		intent.putExtras(params);
		// Put after the params, so an "action" key inside params is overwritten and ServiceProxy
		// always gets the mapped action.
		intent.putExtra("action", getAction(service));
		activity.startActivityForResult(intent, reqId);
	}
}
