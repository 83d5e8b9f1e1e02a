package ui.compose.hosting

import actions.HeaderFactory
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.h_2
import kotlin.jvm.internal.C_2
import nodes.NodeMarker
import prefs.PrefDelegateBase
import widgets.ShoppingCardComposable

/**
 * Strategy that couples the composition to the lifecycle of the view tree's [LifecycleOwner].
 * When the view is not attached yet, installation waits for the view to be attached.
 */
class WindowRecomposerPolicy : h_2, ViewStrategyProvider, NodeMarker {
    override fun installFor(view: ComposeHostView): () -> Any? {
        // An attached view can install at once, which requires a lifecycle owner on the view tree.
        // A missing owner throws instead of leaving the composition unmanaged.
        if (view.isAttachedToWindow) {
            val owner: LifecycleOwner = PrefDelegateBase.findLifecycleOwner(view)
                ?: throw IllegalStateException("View tree for $view has no ViewTreeLifecycleOwner".toString())
            return ShoppingCardComposable.installForLifecycle(view, owner.lifecycle)
        }
        // Holds the disposer until the view gets attached.
        val ref = C_2(0)
        val listener = AttachStateListener(view, ref, 0)
        view.addOnAttachStateChangeListener(listener)
        ref.a = HeaderFactory(16, view, listener)
        // The returned disposer reads the holder when called, so it works both before and after
        // attachment.
        return DetachDisposer(ref, 1)
    }

    companion object {
        @JvmField
        val disposeOnDetach = WindowRecomposerPolicy()

        @JvmField
        val disposeOnDestroy = WindowRecomposerPolicy()

        @JvmField
        val hostDefaults = HostDefaults()
    }
}
