/*
 * Pairs an int response code with a message for the billing listeners, and only the code decides
 * success.
 */
package eu.torlerel.spacetablayoutdemo.wvmp.billing;

/** Outcome of a billing operation: a response code (0 = success) and a message. */
public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        // Only 0 is success; any other code, positive or negative, is a failure.
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // Used in BillingHelper's debug log lines.
        return "BillingResult: " + message + " (response: " + response + ")";
    }
}
