package compose

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.runtime.Composer
import support.runComposable

/** The fling decay the lazy grid remembers by default. */
object DecaySpecs {
    fun rememberSplineBasedDecay(composer: Composer): DecayAnimationSpec<Float> =
        runComposable(composer) { rememberSplineBasedDecay<Float>() }
}
