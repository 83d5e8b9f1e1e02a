package app.core.util;

import com.google.firebase.FirebaseException;

/**
 * Adds no state beyond the message passed to FirebaseException.
 */
public final class ErrorException extends FirebaseException {
    public ErrorException(String str) {
        super(str);
    }
}
