package analytics.store;

/**
 * Exception for interactions with the analytics SDK.
 */
public final class AnalyticsException extends Exception {

    /**
     * Creates the exception with a message only.
     */
    public AnalyticsException(String message) {
        super(message);
    }

    /**
     * Creates the exception with a message and the underlying cause.
     */
    public AnalyticsException(String message, Throwable cause) {
        super(message, cause);
    }
}
