package app.ui.dialogs

import android.view.ViewGroup
import app.ui.relativeBoundsIn
import databinding.DailyPointsDialogBinding as OfferCountEditHintBinding

class CoinsAnimationRunnable(
    private val binding: OfferCountEditHintBinding,
    // 0 schedules the positioning on the animation view, any other value positions it
    private val variant: Int
) : Runnable {
    override fun run() {
        when (variant) {
            // Variant 0 reposts as variant 1 so positioning runs after the animation view has been
            // laid out and has a width and height.
            0 -> binding.coinsLottie.post(CoinsAnimationRunnable(binding, 1))
            else -> {
                val srcRect = binding.userPointsView.imageCoins.relativeBoundsIn(binding.rootLayout)
                val coinsLottie = binding.coinsLottie
                // Align the animation with the coin icon of the points view
                coinsLottie.layoutParams = (coinsLottie.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Offsets are fractions of the animation size, e.g. a 200-pixel-wide view
                    // shifts left by 90 pixels from the coin centre.
                    leftMargin = srcRect.centerX() - (binding.coinsLottie.width * 0.4508).toInt()
                    topMargin = srcRect.centerY() - (binding.coinsLottie.height * 0.0841).toInt()
                }
            }
        }
    }
}
