/*
 * Positions the coins animation view over the coins icon: kind 0 only re-posts a kind 1 copy onto
 * the animation view's queue, deferring the work, and kind 1 offsets the view's margins from the
 * icon's centre within the root layout.
 */
package app.ui.dialogs

import databinding.DailyPointsDialogBinding as ClickTracker
import android.view.ViewGroup
import app.ui.relativeBoundsIn

class CoinsAnimationRunnable2(
    val binding: ClickTracker,
    val kind: Int
) : Runnable {

    override fun run() {
        val binding = this.binding
        when (kind) {
            0 -> {
                binding.coinsLottie.post(CoinsAnimationRunnable2(binding, 1))
            }
            else -> {
                val coinsView = binding.userPointsView.imageCoins
                val bounds = coinsView.relativeBoundsIn(binding.rootLayout)
                val layoutParams = binding.coinsLottie.getLayoutParams()
                if (layoutParams != null) {
                    val marginParams = layoutParams as ViewGroup.MarginLayoutParams
                    // Place the animation so it lines up with the centre of the coins icon
                    marginParams.leftMargin = bounds.centerX() - (binding.coinsLottie.getWidth() * 0.4508).toInt()
                    marginParams.topMargin = bounds.centerY() - (binding.coinsLottie.getHeight() * 0.0841).toInt()
                    binding.coinsLottie.setLayoutParams(marginParams)
                } else {
                    // Reached when the animation view has no layout params yet.
                    throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                }
            }
        }
    }
}
