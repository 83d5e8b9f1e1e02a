/*
 * Provides () -> Unit callbacks that do nothing when invoked; the mode is stored but never read,
 * so every instance behaves alike.
 */
package app.base

// No-op Function0 used as a default callback for `() -> Unit` parameters
class NoOpFunction(@Suppress("unused") private val mode: Int) : () -> Unit {
    override fun invoke() { return Unit }
    /**
     * Fifteen prebuilt instances, modes 0 through 14, differing only in that unread mode.
     */
    companion object {
        val instance0 = NoOpFunction(0)
        val instance1 = NoOpFunction(1)
        val instance2 = NoOpFunction(2)
        val instance3 = NoOpFunction(3)
        val instance4 = NoOpFunction(4)
        val instance5 = NoOpFunction(5)
        val instance6 = NoOpFunction(6)
        val instance7 = NoOpFunction(7)
        val instance8 = NoOpFunction(8)
        val instance9 = NoOpFunction(9)
        val instance10 = NoOpFunction(10)
        val instance11 = NoOpFunction(11)
        val instance12 = NoOpFunction(12)
        val instance13 = NoOpFunction(13)
        val instance14 = NoOpFunction(14)
    }
}
