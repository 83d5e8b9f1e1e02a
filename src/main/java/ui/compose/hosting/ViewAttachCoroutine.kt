package ui.compose.hosting

/**
 * Runs the hosted view's event loop while the effect is active.
 */
internal suspend fun ViewAttachCoroutine(owner: ViewOwner) { owner.view.measurer.runEventLoop() }
