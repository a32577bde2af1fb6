/*
 * Immutable carrier that BillingHelper.handleActivityResult builds only after a successful
 * purchase. payload is the developerPayload read from data, or empty when the JSON has none.
 */
package unnamed;

/**
 * A purchase returned by the billing app: its developer payload, the purchase JSON as sent and
 * the signature over it. PaymentThread passes data and signature on to the server.
 */
public final class BookDownload {

    public final String payload;
    public final String data;
    public final String signature;

    public BookDownload(String payload, String data, String signature) {
        this.payload = payload;
        this.data = data;
        this.signature = signature;
    }
}
