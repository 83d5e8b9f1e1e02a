/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the SDK's public exception.
 */
package io.privonor.sdk;

public class PlaytimeException extends Exception {
    public PlaytimeException(String message) {
        super(message);
    }

    public PlaytimeException(Throwable cause) {
        super(cause);
    }

    public PlaytimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
