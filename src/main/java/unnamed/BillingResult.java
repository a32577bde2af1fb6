/*
 * Fields are private with no setters. isSuccess looks only at the code, so the message is just
 * text, which BillingSetupListener logs.
 */
package unnamed;

/**
 * Outcome of a billing call: code 0 is success, other codes are the billing service's response
 * codes or BillingHelper's own negative ones.
 */
public final class BillingResult {

    private int response;
    private String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public String getMessage() {
        return message;
    }
}
