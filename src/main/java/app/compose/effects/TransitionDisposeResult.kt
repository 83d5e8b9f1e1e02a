@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.effects

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.DisposableEffectResult

/**
 * What a transition's disposable effect leaves behind: leaving the composition disposes the
 * transition. The kind is stored as given.
 */
class TransitionDisposeResult(
    val transition: Transition<*>,
    val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        transition.onDisposed()
    }
}
