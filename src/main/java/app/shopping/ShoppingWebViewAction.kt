/*
 * A no-argument action chosen by case index. Case 0 returns shoppingCommon from the fragment's
 * view model value, cast to its args type. Any other case dismisses the fragment's dialog, logs a
 * pop-up dismiss event and returns Unit.
 */
package app.shopping

import analytics.Analytics
import analytics.AnalyticsEvents
import com.garvatec.uk.shopping.ui.ShoppingWebViewFragment

class ShoppingWebViewAction(private val fragment: ShoppingWebViewFragment, private val caseIndex: Int) : () -> Any?{
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return (fragment.viewModel.value as ShoppingWebViewFragmentArgs).shoppingCommon
            else -> {
                fragment.dismissDialog()
                Analytics.logEvent(fragment.analytics, AnalyticsEvents.returnToAppPopUpDismiss)
                return Unit
            }
        }
    }
}
