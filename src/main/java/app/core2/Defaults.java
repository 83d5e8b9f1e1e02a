/*
 * Holds the shared EmptyState instance that Session.getHandle returns by default.
 */
package app.core2;

import app.composable.EmptyState;

public abstract class Defaults {
    public static final EmptyState EMPTY = EmptyState.INSTANCE;
}
