/*
 * SDK exception for request failures. Both constructors pass their arguments directly to the base
 * class.
 */
package app.playtime;

import io.privonor.sdk.PlaytimeException;

public final class PlaytimeRequestException extends PlaytimeException {
    public PlaytimeRequestException(String text) {
        super(text);
    }

    public PlaytimeRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
