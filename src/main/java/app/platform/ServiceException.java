/*
 * Declares a checked exception with only the default constructor and no fields.
 */
package app.platform;

public final class ServiceException extends Exception {
}
