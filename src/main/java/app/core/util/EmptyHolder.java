/*
 * Provides one shared instance of a class with no instance state.
 */
package app.core.util;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
