/*
 * Fetches the user name from an external activity. run launches the activity with no extras and
 * reports 0 at once. handleResult turns the returned username extra into a result intent under the
 * result key. Availability depends on whether any activity resolves the action.
 */
package com.lannedor.cando.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.lannedor.cando.CanDoConsts;

import java.util.List;

public class GetUserService implements ICanDoService {
	final static String INTENT_ACTION = "com.lannedor.market.account.GET_USER_NAME";
	

	@Override
	public ICanDoService newInstance() {
		return new GetUserService();
	}

	@Override
	public String getAction() {
		return "com.lannedor.cando.GET_USER_NAME";
	}

	@Override
	public ServiceResult run(Activity activity, Intent data) {
		Intent intent= new Intent(INTENT_ACTION);
		// Request code 1331 is the one handleResult checks for.
		activity.startActivityForResult(intent, 1331);
		
		return new ServiceResult(0);
	}

	@Override
	public ServiceResult handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
		ServiceResult res;
		
		// Both the matching request code and RESULT_OK are required; anything else gives 1.
		if (requestCode == 1331 
				&& resultCode == Activity.RESULT_OK) {
			String username = data.getStringExtra("username");
			
			// A missing or whitespace-only name gives 5.
			if (username == null || username.trim().length() == 0) {
				res = new ServiceResult(5);
			} else {
				Intent res_intent = new Intent();
				res_intent.putExtra(CanDoConsts.RESULT, username);
				res = new ServiceResult(0, res_intent);
			}
		} else {
			res = new ServiceResult(1);
		}
		
		return res;
	}	
	
	@Override
	public boolean isServiceAvailableInCando(Context context) {
		// Returns true only when some activity resolves the action; every failure ends in false.
		boolean serviceAvaliable = false;
		try {
			Intent intent  = new Intent(INTENT_ACTION);
			List<ResolveInfo> acceptableServices
				= context.getPackageManager().queryIntentActivities(
						intent, PackageManager.MATCH_DEFAULT_ONLY);
			if ( acceptableServices.size() > 0 ) {
				serviceAvaliable = true;
	           
				} else {
					throw new ActivityNotFoundException();
				}
	    
		} catch (ActivityNotFoundException e) {
			serviceAvaliable = false;
	    } catch (Exception e) {
	    	serviceAvaliable = false;
	    }
		
		return serviceAvaliable;
	}
}
