/*
 * Registry mapping action strings to service prototypes. The eager singleton must have init called
 * before lookups, or every lookup finds nothing.
 */
package com.lannedor.cando.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ServiceManager {
	
	List<ICanDoService> services;
	
	public ServiceManager() {
		services = new ArrayList<ICanDoService>();
	}
	
	static ServiceManager instance = new ServiceManager();
	
	public static ServiceManager getInstance() {
		return instance;
	}
	
	public void init() {
		// Clearing first keeps repeated init calls from registering duplicates.
		services.clear();
		services.add(new CheckPurchaseService());
		services.add(new PurchaseService());
		services.add(new GetUserService());
	}
	
	public ICanDoService findServiceHandler(String action) {
		if (services != null) {
			for (int i = 0;i < services.size(); i++) {
				if (services.get(i).getAction().equals(action)) {
					// Returns a new instance so per-request fields are not shared; an unknown
					// action gives null.
					return services.get(i).newInstance();
				}
			}
			
			return null;
		} else {
			return null;
		}
	}
	
	public boolean isServiceAvailable(Context context, String action) {
		if (services != null) {
			for (int i = 0;i < services.size(); i++) {
				if (services.get(i).getAction().equals(action)) {
					// Asks the registered prototype directly; an unknown action gives false.
					return services.get(i).isServiceAvailableInCando(context);
				}
			}
			
			return false;
		} else {
			return false;
		}		
	}
}
