package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * A view of [source] for the screens. [kind] picks the view; the one used (3) passes a value on
 * only when it differs from the previous one.
 */
class FilterOption<T>(private val source: Flow<T>, private val kind: Int) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        if (kind == 3) {
            source.distinctUntilChanged().collect(collector)
        } else {
            source.collect(collector)
        }
    }
}
