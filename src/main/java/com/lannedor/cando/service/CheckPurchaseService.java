/*
 * Checks whether the user has bought an in-app item, in two stages around an external activity.
 * run validates the app and item ids with a GET to the in-app server and keeps them in fields. It
 * then launches the activity with the ids and a signature extra. handleResult reads the returned
 * uuid and token and posts them, together with the stored ids, to the check-purchase endpoint.
 * Because the ids live in instance fields, run and handleResult must be called on the same
 * instance, in that order. Outcomes are numeric ServiceResult codes rather than exceptions.
 */
package com.lannedor.cando.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.lannedor.cando.CanDoConsts;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class CheckPurchaseService implements ICanDoService {
	

	/**
	 * Path suffixes appended to ServiceConsts.URL_INAPP at request time, so a changed base URL
	 * takes effect on the next call.
	 */
	static final String URL_IS_ITEM_VALID = "is-item-valid";	
	static final String URL_CHECK_PURCHASE = "check-purchase";	

	
	/**
	 * Action of the activity that run launches and isServiceAvailableInCando probes for.
	 */
	final static String INTENT_ACTION = "com.lannedor.market.account.GET_ACCESS_TOKEN";
	
	/**
	 * Values the launched activity returns in the status-code extra; handleResult maps them onto
	 * ServiceResult codes.
	 */
	static final int 		ACTION_OK = 0;   
	static final int 		ACTION_ERROR_INVALID_APPITEM_ID = 1;  
	static final int 		ACTION_ERROR_INVALID_USER = 2;  
	static final int 		ACTION_ERROR_INVALID_PASSWORD = 3;  
	static final int 		ACTION_ERROR_UNKNOWN = 4;  
	
	/**
	 * Milliseconds: 20 s to connect, then 25 s of socket inactivity before a read fails.
	 */
	final static int timeoutConnection = 20000;
	final static int timeoutSocket = 25000;   

	HttpClient client;	
	
	/**
	 * Set by run whenever both extras are present, and read later by checkPurchase for the POST
	 * form.
	 */
	String appid;
	String itemid;
	
	public CheckPurchaseService() {
		HttpParams httpParameters = new BasicHttpParams();
		
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);  
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);  
        
		// One client per instance, reused for both the validity GET and the purchase POST.
		client = new DefaultHttpClient(httpParameters);
		client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "CanDoProLib-1");  
	}

	@Override
	public String getAction() {
		return "com.lannedor.cando.CHECK_PURCHASE";
	}
	
	@Override
	public ServiceResult run(Activity activity, Intent data) {
		ServiceResult r = null;
		// If either extra is missing, the result is 4 with no network call. Present but empty
		// values still reach isAppItemValid, which also answers 4.
		if ((data.hasExtra(CanDoConsts.APPLICATION_ID) == false
				|| data.hasExtra(CanDoConsts.ITEM_ID) == false)) {
			r = new ServiceResult(4);
		} else {
			appid = data.getStringExtra(CanDoConsts.APPLICATION_ID); 
			itemid = data.getStringExtra(CanDoConsts.ITEM_ID);
			// This request runs on the calling thread. A non-zero code (1, 2 or 4) is returned as
			// is, and no activity is launched.
			r = isAppItemValid(appid, itemid);
			if (r.getStatusCode() == 0) {
				

				Intent intent= new Intent(INTENT_ACTION);

				intent.putExtra(CanDoConsts.APPLICATION_ID, appid);
				intent.putExtra(CanDoConsts.ITEM_ID, itemid);
				
				String sign = TEA.getSignature(activity);
				// The extra is what TEA.doEncrypt returns for "appid-itemid" and the app
				// signature; ids "app1" and "sku9" give the input "app1-sku9".
				intent.putExtra("app-signature", TEA.doEncrypt(appid + "-" + itemid,  sign));
				activity.startActivityForResult(intent, 1331);
				// A 0 here only means the activity was started; the purchase answer arrives
				// through handleResult.
				r = new ServiceResult(0);
			}
		}
		
		return r;
	}	

	@Override
	public ServiceResult handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
		ServiceResult r = null;
		
		if (resultCode == Activity.RESULT_OK) {
			// A missing status-code extra defaults to -1 and falls to the default branch, giving
			// 1.
			int statusCode = data.getIntExtra(CanDoConsts.STATUS_CODE, -1);
			
			
			switch (statusCode) {
			case ACTION_OK:
				// go on...
				String uuid = data.getStringExtra("uuid");
				String tok = data.getStringExtra("access-token");
				// Uses the appid and itemid fields stored by the earlier run call.
				r = checkPurchase(activity, uuid, tok);
				break;
			case ACTION_ERROR_INVALID_APPITEM_ID:
				r = new ServiceResult(4);
				break;
			case ACTION_ERROR_INVALID_USER:
			// A bad user and a bad password both map to 6.
			case ACTION_ERROR_INVALID_PASSWORD:
				r = new ServiceResult(6);
				break;
			default :
				r = new ServiceResult(1);
				break;
			}
		} else {
			// A cancelled or otherwise non-OK result code gives 1.
			r = new ServiceResult(1);
		}
		
		return r;
	}

	
	// Returns
	// status 0 if the server accepts the app item, 4 if it does not
	public ServiceResult isAppItemValid(String appid, String itemid) {
		ServiceResult res = null;
		
		// Null or empty ids short-circuit to 4 without a request.
		if (appid == null 
				|| appid.length() == 0
				|| itemid == null
				|| itemid.length() == 0) {
			res = new ServiceResult(4);
		} else {
			try {
				String url = ServiceConsts.URL_INAPP + URL_IS_ITEM_VALID;
				// Values are URL-encoded as UTF-8 form data, so an id such as "my item" is sent as
				// "my+item".
				url += "?app-id=" + URLEncoder.encode(appid, HTTP.UTF_8);
				url += "&item-id=" + URLEncoder.encode(itemid, HTTP.UTF_8);
				HttpGet req = new HttpGet(url);

				HttpResponse r = client.execute(req);
				
				// Any HTTP status below 300 counts as a reply; 300 and above give 1.
				if (r.getStatusLine().getStatusCode() < 300) {
					
					HttpEntity en = r.getEntity();
					
					String s = EntityUtils.toString(en, HTTP.UTF_8);
					en.consumeContent();

					// Only the body "true", ignoring case and surrounding whitespace, means valid.
					// Any other text, including an empty body, gives 4.
					if (s.trim().equalsIgnoreCase("true"))  {
						res = new ServiceResult(0);
					} else {
						res = new ServiceResult(4);
					}
				} else {
					res = new ServiceResult(1);
				}
				
			} catch (IOException ex) {
				// Connection and timeout failures give 2; any other exception gives 1.
				ex.printStackTrace();
				res = new ServiceResult(2);
			} catch (Exception ex) {
				res = new ServiceResult(1);
			}
		}
		
		return res;
	}

	
	// Returns 8 if the server confirms the purchase, 4 if the item was not bought
	// WARNING: Method requires call from a background thread!
	public ServiceResult checkPurchase(Activity activity, String reuuid, String retoken) {
		ServiceResult res = null;
		
		try {
			Log.i("cando", "checkPurchase...");
			
			String uuid;
			String token;
			
			// Each extra goes to TEA.doDecrypt with a 16-character slice of the app signature as
			// the first argument: characters 0-15 for the uuid and 16-31 for the token. A
			// signature shorter than 32 characters throws, and the generic catch turns that into
			// 1.
			uuid = TEA.doDecrypt(TEA.getSignature(activity).substring(0, 16), reuuid); 
			token = TEA.doDecrypt(TEA.getSignature(activity).substring(16, 16 + 16), retoken); 
			
			List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
			// Concatenating with "" turns a null value into the text "null" instead of failing.
			nameValuePairs.add(new BasicNameValuePair("uuid", "" + uuid));
			nameValuePairs.add(new BasicNameValuePair("app-id", "" + appid));
			nameValuePairs.add(new BasicNameValuePair("item-id", "" + itemid));
			
			HttpPost req = new HttpPost(ServiceConsts.URL_INAPP + URL_CHECK_PURCHASE);
			// The decoded token is sent as the JSESSIONID cookie value.
			req.setHeader("Cookie", "JSESSIONID=" + token + ";");
			req.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			
			
			HttpResponse r = client.execute(req);
			
			if (r.getStatusLine().getStatusCode() < 300) {
				
				HttpEntity en = r.getEntity();
				
				String s = EntityUtils.toString(en, HTTP.UTF_8);

				// An empty or whitespace body gives 7 and "false" gives 4. Any other body, not
				// only "true", gives 8.
				if (s == null || s.trim().length() == 0) {
					res = new ServiceResult(7);
				} else if (s.trim().equalsIgnoreCase("false")) {
					res = new ServiceResult(4);
				} else {
					res = new ServiceResult(8);
				}
			} else {
				// Unlike isAppItemValid, an HTTP status of 300 or above gives 2 here.
				res = new ServiceResult(2);
			}
				
		} catch (IOException ex) {
			// I/O failures give 2; anything else, including the substring failure above, gives 1.
			res = new ServiceResult(2);
		} catch (Exception ex) {
			res = new ServiceResult(1);
		}
		
		return res;
	}
	

	@Override
	public ICanDoService newInstance() {
		// A fresh instance keeps one request's appid and itemid fields apart from another's.
		return new CheckPurchaseService();
	}

	@Override
	public boolean isServiceAvailableInCando(Context context) {
		boolean serviceAvaliable = false;
		try {
			// Returns true only if at least one activity resolves this action with
			// MATCH_DEFAULT_ONLY. An empty list is thrown and caught, so every failure path ends
			// in false.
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
