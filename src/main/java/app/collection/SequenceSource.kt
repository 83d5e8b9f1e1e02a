/*
 * Each call to iterator() builds a new iterator chosen by kind: 0 walks a ViewGroup, 1 uses an
 * Iterable's own iterator, 2 reads lines, and 3 is driven by a Function2. Any other kind returns
 * source itself, so only those kinds give back the same iterator on every call.
 */
package app.collection

import android.view.ViewGroup
import collection.SourceIterator
import io.LineIterator
import java.io.BufferedReader
import kotlin.sequences.Sequence
import sequences.SequenceIterator

// kind selects how the source is turned into an iterator
class SequenceSource(
    @JvmField val source: Any?,
    @JvmField val kind: Int,
) : Sequence<Any?> {

    /**
     * Fixes kind 2, so iteration yields a LineIterator over this sequence.
     */
    constructor(reader: BufferedReader) : this(reader, 2)

    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> SourceIterator(source as ViewGroup, 2)
        1 -> (source as Iterable<*>).iterator()
        2 -> LineIterator(this)
        3 -> {
            val function = source as Function2<*, *, *>
            val builder = SequenceIterator(0)
            builder.continuation = tc.d_2.a(builder, builder, function)
            builder
        }
        else -> source as Iterator<Any?>
    }
}
