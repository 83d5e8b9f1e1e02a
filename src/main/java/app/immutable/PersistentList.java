package app.immutable;

import java.util.Collection;

import app.immutable.internal.Predicate;
import app.immutable.internal.PersistentListBuilder;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Every change method returns a PersistentList instead of void, so callers must keep the returned
 * list.
 */
public interface PersistentList extends ImmutableList, Collection, KMappedMarker {
    PersistentList insert(int i, Object obj);

    PersistentList append(Object value);

    PersistentList appendAll(Collection values);

    PersistentListBuilder builder();

    PersistentList removeAt(int index);

    PersistentList filter(Predicate predicate);

    PersistentList replaceAt(int index, Object element);
}
