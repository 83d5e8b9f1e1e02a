/*
 * Orders navigation entries for sorting. compareTo delegates to compareWith, which ranks entries
 * by a chain of tie-breakers, and each later step runs only when every earlier one returned 0:
 * root before non-root, then having arguments, then argument count, then pinned, then index.
 */
package app.nav

import android.os.Bundle
import androidx.navigation.NavDestination

class NavEntry(
    val destination: NavDestination,
    val arguments: Bundle?,
    val isRoot: Boolean,
    val isPinned: Boolean,
    val index: Int,
) : Comparable<NavEntry> {

    fun compareWith(other: NavEntry): Int =
        when {
            (isRoot && !other.isRoot) -> 1
            (!isRoot && other.isRoot) -> -1
            (arguments != null && other.arguments == null) -> 1
            (arguments == null && other.arguments != null) -> -1
            else -> when {
                (arguments != null) -> {
                    // Both bundles are non-null here, because the cases where only one side has
                    // arguments already returned. For example, sizes 3 and 1 give 2, which maps to
                    // 1.
                    val compare = arguments.size() - other.arguments!!.size()
                    when {
                        (compare > 0) -> 1
                        (compare < 0) -> -1
                        else -> 0
                    }
                }

                else -> 0
            }
        }.let { compare ->
            when (compare) {
                0 -> when {
                    (isPinned && !other.isPinned) -> 1
                    (!isPinned && other.isPinned) -> -1
                    else -> 0
                }

                else -> compare
            }
        }.let { compare ->
            when (compare) {
                // Last tie-breaker: the lower index sorts first. For example, indices 2 and 5 give
                // -3, and equal indices give 0.
                0 -> index - other.index
                else -> compare
            }
        }

    override fun compareTo(other: NavEntry): Int {
        return this.compareWith(other)
    }


}
