/*
 * A handler for one CanDo service, known by its action string: run starts a request, and once it
 * reports status 0, the later activity result goes to handleResult for the final ServiceResult.
 */
package com.lannedor.cando.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ICanDoService {

	// A fresh handler for one request.
	ICanDoService newInstance();

	String getAction();

	// Sends the request to the CanDo app; status 0 means it was sent and handleResult follows.
	ServiceResult run(Activity activity, Intent data);

	ServiceResult handleResult(Activity activity, int requestCode, int resultCode, Intent data);

	boolean isServiceAvailableInCando(Context context);
}
