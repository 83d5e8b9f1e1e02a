package ui.compose.hosting

/**
 * Runnable adapter for Function0.
 */
class Function0Runnable(@JvmField val action: () -> Any?, @JvmField val kind: Int) : Runnable {
    /**
     * Any result from the action is discarded. The kind is stored but never read here.
     */
    override fun run() { action() }
}
