/*
 * A zero-argument lambda whose invoke does nothing, so both shared instances, 0 and 1, behave the
 * same.
 */
package app.shopping.ui2

import kotlin.jvm.internal.Lambda

class NoOpAction(@JvmField val variantIndex: Int) : Lambda<Unit>(0), Function0<Unit> {

    companion object {
        @JvmField
        val emptyAction = NoOpAction(0)
        @JvmField
        val noOpAction = NoOpAction(1)
    }

    override fun invoke() {}
}
