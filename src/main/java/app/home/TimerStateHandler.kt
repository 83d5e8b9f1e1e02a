/*
 * Reacts to promotion updates by kind. Kinds 0 and 1 expect a PromotionState: kind 0 toggles the
 * double-cashback timer and icon and refreshes the cashback card, and kind 1 sets the toolbar
 * title and the ends-in label's visibility. Any other kind expects a String and writes it into the
 * ends-in text.
 */
package app.home

import analytics.AnalyticsLogger
import android.view.View
import app.promo.PromotionState
import com.garvatec.uk.home.ui.HomeFragment

class TimerStateHandler(
    private val fragment: HomeFragment,
    private val kind: Int
) : (Any?) -> Unit {

    private fun applyState(state: PromotionState) {
        if (kind == 0) {
            val binding = fragment.binding!!
            binding.doubleCashbackTimer.visibility = if (state.isActive) View.VISIBLE else View.GONE
            fragment.updateCashBackCard()

            // The icon update is skipped when the fragment has no context, and an inactive state
            // clears the icon with null.
            fragment.context?.let { context ->
                val doubleCashbackIcon = if (state.isActive) AnalyticsLogger.getDrawable(context, 2131231016) else null
                fragment.binding!!.doubleCashbackIcon.setIcon(doubleCashbackIcon)
            }
        } else {
            val binding = fragment.binding!!
            val text = fragment.getString(if (state.isActive) 2132017563 else 2132017564)
            binding.toolbar.title = text

            binding.offersTimer.endsIn.run {
                visibility = if (state.isActive) View.VISIBLE else View.GONE
                // The click listener is reattached on every state update.
                setOnClickListener(HomeClickListener(fragment, 5))
            }
        }
    }

    private fun updateEndsInText(newTime: String) {
        val binding = fragment.binding!!
        binding.offersTimer.endsIn.text = fragment.context?.getString(2132017432, newTime)
    }

    override fun invoke(p1: Any?) {
        // The payload type must match the kind, or the cast throws ClassCastException.
        if (kind == 0 || kind == 1) applyState(p1 as PromotionState)
        else updateEndsInText(p1 as String)
    }
}
