/*
 * An ImmutableList with positional and bulk operations that each return a PersistentList: insert,
 * append, appendAll, removeAt, filter and replaceAt. builder() hands back Compose's
 * PersistentList.Builder.
 */
package app.immutable;

import java.util.Collection;

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList.Builder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

public interface PersistentList extends ImmutableList, Collection, KMappedMarker {
    PersistentList insert(int i, Object obj);

    PersistentList append(Object value);

    PersistentList appendAll(Collection values);

    Builder builder();

    PersistentList removeAt(int index);

    PersistentList filter(Function1 predicate);

    PersistentList replaceAt(int index, Object element);
}
