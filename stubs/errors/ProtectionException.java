/*
 * Stand-in for a class of the offerwall SDK's protection library (io.privonor.protection), which the
 * app lacks: its error when it can't sign a request.
 */
package errors;

public final class ProtectionException extends Exception {
    public ProtectionException(String message) {
        super(message);
    }
}
