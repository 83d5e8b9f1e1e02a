/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: an error answer of the SDK's backend.
 */
package app.playtime;

public final class PlaytimeBackendException extends Exception {
    public PlaytimeBackendException(String message, Throwable cause) {
        super(message, cause);
    }
}
