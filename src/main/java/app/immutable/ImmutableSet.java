/*
 * A java.util.Set that also carries Kotlin's read-only mapped-collection marker and adds no
 * methods.
 */
package app.immutable;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ImmutableSet extends Set, Collection, KMappedMarker {
}
