/*
 * A Map marked read-only for Kotlin whose builder() returns a PersistentMapBuilder.
 */
package app.immutable;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface PersistentMap extends Map, KMappedMarker {
    PersistentMapBuilder builder();
}
