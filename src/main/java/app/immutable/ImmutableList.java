/*
 * A java.util.List that also carries Kotlin's read-only mapped-collection marker and adds no
 * methods.
 */
package app.immutable;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ImmutableList extends List, Collection, KMappedMarker {
}
