/*
 * Lists three operations: get user name, check purchase, purchase.
 */
package com.lannedor.cando;

public enum CanDoService {
	GET_USER_NAME,
	CHECK_IS_PURCHASED,
	PURCHASE;
}
