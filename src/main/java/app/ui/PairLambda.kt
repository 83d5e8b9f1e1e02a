package app.ui

import kotlin.jvm.internal.Lambda

/**
 * Two small lambdas in one class: mode 0 returns an [ItemFlagsOne] of 1, any other mode lists
 * two values read from an [ItemScopeHolder].
 */
class PairLambda(@JvmField val mode: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * p1 is unused in both modes.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = when (mode) {
        0 -> ItemFlagsOne(1)
        else -> {
            val item = p2 as ItemScopeHolder
            // The list holds the first index, then the offset, in that order.
            listOf(item.firstIndex(), item.position.offsetState.intValue())
        }
    }

    companion object {
        @JvmField
        val CREATE_DEFAULT = PairLambda(0)

        @JvmField
        val CREATE_PAIR = PairLambda(1)
    }
}
