/*
 * Holds the in-app server base URL that request paths are appended to.
 */
package com.lannedor.cando.service;

public class ServiceConsts {
	// Read at each request, so that it can be pointed at another server (the tests do).
	public static String URL_INAPP = "http://store.example/CanDo/service/in-app/";	
}
