package app.core2;

import androidx.compose.runtime.CompositionLocalMap;

import app.immutable.PersistentMap;

/**
 * Joins PersistentMap and CompositionLocalMap and declares no members of its own.
 */
public interface ComposeView2 extends PersistentMap, CompositionLocalMap {
}
