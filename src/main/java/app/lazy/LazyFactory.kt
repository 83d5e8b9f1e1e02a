/*
 * Builds a value from a state holder's current content, with the kind choosing how. It either
 * wraps the content in a content source, calls it, casts it, copies a packed offset, or takes a
 * list's size.
 */
package app.lazy

import app.core2.StateHolder
import app.geometry.PackedOffset
import app.lazygrid.GridContentSource
import app.lazylayout.ItemProvider
import app.scroll.ScrollDefaults

@Suppress("UNCHECKED_CAST")
class LazyFactory(
    val source: StateHolder,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> RouterFragmentComponent(source.value as Function1<Int, Any>)
        1 -> GridContentSource(source.value as Function1<Int, Any?>)
        2 -> (source.value as Function0<*>).invoke() as ItemProvider?
        3 -> source.value as Boolean
        // Kinds 4 and 5 both return a new PackedOffset with the same packed value. Kind 5 reads
        // ScrollDefaults.defaultConfig first.
        4, 5 -> {
            val packedValue = when (kind) {
                4 -> (source.value as PackedOffset).packedValue
                else -> {
                    ScrollDefaults.defaultConfig
                    (source.value as PackedOffset).packedValue
                }
            }
            PackedOffset(packedValue)
        }
        else -> (source.value as List<*>).size
    }
}
