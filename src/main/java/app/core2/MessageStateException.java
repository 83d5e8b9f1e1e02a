/*
 * IllegalStateException whose getMessage returns the message kept in its own field rather than one
 * passed to the superclass.
 */
package app.core2;

public final class MessageStateException extends IllegalStateException {
    public final String message;

    @Override
    public final String getMessage() {
        return message;
    }

    public MessageStateException(String message) {
        this.message = message;
    }
}
