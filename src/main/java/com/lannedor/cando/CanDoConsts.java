/*
 * Intent extra keys the services use for ids, status codes and results.
 */
package com.lannedor.cando;

public class CanDoConsts {
	public static final String APPLICATION_ID = "app-id";
	public static final String ITEM_ID = "item-id";
	public static final String STATUS_CODE = "status-code";
	
	
	public static final String RESULT = "result";
}
