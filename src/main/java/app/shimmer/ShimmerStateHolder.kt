/*
 * Shares a theme, an effect and an observable optional rect among shimmer users, and collectors
 * apply that rect as the shimmered region. Equality and hashing compare only theme and effect,
 * ignoring the current rect.
 */
package app.shimmer

import androidx.compose.ui.geometry.Rect
import com.valentinilk.shimmer.ShimmerTheme
import kotlinx.coroutines.flow.MutableStateFlow

public class ShimmerStateHolder(
    public val theme: ShimmerTheme,
    public val effect: ShimmerEffect,
    state: Rect?,
) {
    public val state: MutableStateFlow<Rect?> = MutableStateFlow(state)

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null -> false
        ShimmerStateHolder::class != other::class -> false
        else -> {
            other as ShimmerStateHolder

            theme == other.theme &&
                    effect == other.effect
        }
    }

    override fun hashCode(): Int = 31 * theme.hashCode() + effect.hashCode()
}
