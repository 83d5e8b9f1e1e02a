/*
 * A Map marked mutable for Kotlin whose build() yields a PersistentMap.
 */
package app.immutable;

import java.util.Map;

import kotlin.jvm.internal.markers.KMutableMap;

public interface PersistentMapBuilder extends Map, KMutableMap {
    PersistentMap build();
}
