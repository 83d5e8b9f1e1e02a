/*
 * Provides thirteen shared zero-argument callbacks, indices 0 through 12, and invoke does nothing
 * for any index. The survey previews in this package pass them wherever a screen or sheet needs an
 * action.
 */
package app.survey.preview

import kotlin.jvm.internal.Lambda

// No-op actions, one instance per index
class EmptyCallbacks(val index: Int) : Lambda<Unit>(arity = 0), () -> Unit {

    override fun invoke() {
        // The listed indices and the else branch both yield nothing, so an index outside 0 to 12
        // is accepted without error.
        when (index) {
            0,1,2,3,4,5,6,7,8,9,10,11,12 -> Unit
            else -> {}
        }
    }

    companion object {
        @JvmField
        val NoOpAction0 = EmptyCallbacks(0)
        @JvmField
        val NoOpAction1 = EmptyCallbacks(1)
        @JvmField
        val NoOpAction2 = EmptyCallbacks(2)
        @JvmField
        val NoOpAction3 = EmptyCallbacks(3)
        @JvmField
        val NoOpAction4 = EmptyCallbacks(4)
        @JvmField
        val NoOpAction5 = EmptyCallbacks(5)
        @JvmField
        val NoOpAction6 = EmptyCallbacks(6)
        @JvmField
        val NoOpAction7 = EmptyCallbacks(7)
        @JvmField
        val NoOpAction8 = EmptyCallbacks(8)
        @JvmField
        val NoOpAction9 = EmptyCallbacks(9)
        @JvmField
        val NoOpAction10 = EmptyCallbacks(10)
        @JvmField
        val NoOpAction11 = EmptyCallbacks(11)
        @JvmField
        val NoOpAction12 = EmptyCallbacks(12)
    }
}
