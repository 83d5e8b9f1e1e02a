/*
 * An ImmutableSet marker with no members of its own.
 */
package app.immutable;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface PersistentSet extends ImmutableSet, Collection, KMappedMarker {
}
