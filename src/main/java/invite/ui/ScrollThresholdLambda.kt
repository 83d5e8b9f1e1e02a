/*
 * Reports whether the scroll position is strictly past the threshold, so a position equal to it
 * gives false.
 */
package invite.ui

import androidx.compose.foundation.ScrollState

class ScrollThresholdLambda(val scrollState: ScrollState, val threshold: Float) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return scrollState.value > threshold
    }
}
