package app.core.util;

/**
 * Adds no state beyond the message passed to TokenError.
 */
public final class ErrorException extends TokenError {
    public ErrorException(String str) {
        super(str);
    }
}
