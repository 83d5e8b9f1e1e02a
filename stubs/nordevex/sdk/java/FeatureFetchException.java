/*
 * Stand-in for the feature-flag Java SDK (nordevex.sdk.java; not served): a failed features fetch.
 */
package nordevex.sdk.java;

public class FeatureFetchException extends Exception {
    public FeatureFetchException(String message) {
        super(message);
    }

    public FeatureFetchException(String message, Throwable cause) {
        super(message, cause);
    }
}
