package adapters

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import pinnable.PinnableItem

/** LazyLayoutPinnableItem's DisposableEffect: when the item leaves the composition it drops its pins. */
class DisposeLambda(
    private val item: PinnableItem,
    private val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        scope.onDispose { item.onDisposed() }
}
