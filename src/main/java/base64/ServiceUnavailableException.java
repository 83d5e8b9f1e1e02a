package base64;

/**
 * Thrown when a service reports itself as unavailable.
 * Carries the given value parsed as an integer (0 if it is not a number).
 */
public final class ServiceUnavailableException extends Exception {

    /**
     * Despite the name, this holds the parsed constructor argument, not an HTTP status.
     */
    public final int statusCode; // parsed value, or 0

    public ServiceUnavailableException(String retryAfterValue) {
        super("Service Unavailable");
        int delay;
        // Integer.parseInt throws NumberFormatException on null as well, so a null value also
        // yields 0.
        try {
            delay = Integer.parseInt(retryAfterValue);
        } catch (NumberFormatException ignored) {
            // not a number: keep 0
            delay = 0;
        }
        this.statusCode = delay;
    }
}
