package com.lannovio.store.payment;

/**
 * Exception thrown when Base64 decoding fails.
 *
 */

public class Base64DecoderException extends Exception {
    public Base64DecoderException() {
        super();
    }

    /**
     * Carries a message saying why the decoding failed.
     */
    public Base64DecoderException(String s) {
        super(s);
    }
}
