/*
 * Turns a State into a callback that reads the State's value on every call: mode 0 sets a graphics
 * layer's alpha from that number, 1 applies the stored Float function and returns its result, and
 * others pass an Offset to the stored consumer.
 */
package app.compose.lambdas

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Callback that applies the current value of [target], chosen by [mode].
 */
class AnimatedValueLambda(
    val target: State<*>,
    val mode: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? =
        when (mode) {
            0 -> {
                (value as GraphicsLayerScope).alpha = (target.value as Number).toFloat()
                Unit
            }

            1 -> (target.value as (Float) -> Float).invoke((value as Number).toFloat())

            else -> {
                (target.value as (Offset) -> Unit).invoke(value as Offset)
                Unit
            }
        }
}
