/*
 * Wraps a message and a cause in a PlaytimeException subtype.
 */
package app.playtime;

import io.privonor.sdk.PlaytimeException;

public final class PlaytimeWrapperException extends PlaytimeException {
    public PlaytimeWrapperException(final String message, final Throwable t) {
        super(message, t);
    }
}
