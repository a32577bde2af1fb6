/*
 * Thin wrapper over android.util.Base64: encode writes a single line, and decode turns the
 * platform's IllegalArgumentException for bad input into the checked Base64DecoderException.
 */
package unnamed;

import com.lannovio.store.payment.Base64DecoderException;

/**
 * Standard Base64 for the in-app billing data: purchase data sent to the server, and the keys and
 * signatures checked with them.
 */
public final class Base64 {

    /** Encodes with padding and without line breaks. */
    public static String encode(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String s) throws Base64DecoderException {
        try {
            return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
