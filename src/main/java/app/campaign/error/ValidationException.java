/*
 * Checked exception that carries only a validation message.
 */
package app.campaign.error;

public final class ValidationException extends Exception {
    public ValidationException(String str) {
        super(str);
    }
}
