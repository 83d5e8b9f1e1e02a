/*
 * Function object that does nothing for any variant. The companion builds four shared instances
 * once.
 */
package app.ui.dialogs

class NoOpAction(private val variant: Int) : () -> Unit {
    override fun invoke() {
        // every variant is a no-op
        when (variant) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val noOpAction = NoOpAction(0)

        @JvmField
        val emptyAction = NoOpAction(1)

        @JvmField
        val doNothingAction = NoOpAction(2)

        @JvmField
        val ignoreAction = NoOpAction(3)
    }
}
