/*
 * Hosts compose content inside a view. The outer instance, of any kind but 0, runs first and wires
 * up inspection and the view's event loop. It then remembers an inner kind 0 instance, which
 * provides the Android composition locals for the view around the caller's content.
 */
package ui.compose.hosting

import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import composables.ComposableLambdas
import inspection.InspectionTables
import runtime.ComposerApi
import runtime.ComposerState
import runtime.Effects

/**
 * Content of a hosted view. Kind 0 provides the Android composition locals around [content];
 * other kinds register the composer in the inspection tables found on the view or its parent,
 * launch the view's event loop and provide those tables around kind 0.
 */
class ComposableContent(@JvmField val owner: ViewOwner, @JvmField val content: (ComposerApi, Int) -> Unit, @JvmField val kind: Int) : (ComposerApi, Int) -> Unit {
    fun render(composer: ComposerApi, changed: Int) {
        when(kind) {
            0 -> {
                // When the change flags mark the inputs as unchanged and the composer is skipping,
                // the whole body is skipped.
                if ((changed and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) { state.skipToEnd(); return }
                }
                AndroidCompositionLocals_androidKt.a(owner.view, content, composer, 8)
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) { state.skipToEnd(); return }
                }
                val view = owner.view
                // The tracking set is read from the view's tag, and from the direct parent's tag
                // only when that is not a mutable set; with neither, tracked stays null and
                // nothing is registered.
                val viewTracked = view.getTag(2131362356).let { if (it is MutableSet<*>) it as MutableSet<Any?> else null }
                val tracked = viewTracked ?: ((view.parent as? View)?.getTag(2131362356)).let { if (it is MutableSet<*>) it as MutableSet<Any?> else null }
                if (tracked != null) {
                    val state = composer as ComposerState
                    tracked.add(state.compositionData)
                    state.collectParameters = true
                    state.collectSources = true
                }
                Effects.launchedEffect(view, { ViewAttachCoroutine(owner) }, composer)
                // Provides the found set, possibly null, to InspectionTables.local around the
                // remembered kind 0 content, which shares this owner and content.
                com.bumptech.glide.c_2.a(InspectionTables.local.provides(tracked), ComposableLambdas.remember(composer, -1193460702, ComposableContent(owner, content, 0)), composer, 56)
            }
        }
    }

    override fun invoke(composer: ComposerApi, changed: Int) { render(composer, changed) }
}
