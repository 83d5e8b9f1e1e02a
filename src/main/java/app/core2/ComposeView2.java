package app.core2;

import app.immutable.PersistentMap;

/**
 * Joins PersistentMap and ItemEvent and declares no members of its own.
 */
public interface ComposeView2 extends PersistentMap, ItemEvent {
}
