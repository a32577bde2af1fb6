/*
 * Pairs a service status code with an optional intent of result extras, as a handler returns them;
 * the one-argument constructor leaves the data null.
 */
package com.lannedor.cando.service;

import android.content.Intent;

// Status codes: 0 ok/sent, 1 error, 2 network, 4 invalid item or not bought, 5 no user,
// 6 bad authentication, 7 empty reply, 8 bought. The data carries the result's extras.
public class ServiceResult {

	/**
	 * Package-private and not final, so classes in this package can change it after construction.
	 */
	int statusCode;
	Intent data;

	public ServiceResult(int statusCode) {
		this(statusCode, null);
	}

	public ServiceResult(int statusCode, Intent data) {
		this.statusCode = statusCode;
		this.data = data;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Intent getData() {
		return data;
	}
}
