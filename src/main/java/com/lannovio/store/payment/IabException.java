package com.lannovio.store.payment;

/**
 * Exception thrown when something went wrong with in-app billing.
 */
public class IabException extends Exception {
}
