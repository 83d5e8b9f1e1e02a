/*
 * Routes one value into the fragment according to the selector. Selector 0 treats the value as an
 * offerwall click, 1 stores a ViewState's data in viewState, and any other selector stores a
 * String in timerText. A value of the wrong type for its selector fails at the cast.
 */
package app.survey2

import analytics.trackOfferwallProviderClicked
import com.garvatec.uk.surveys.ui.SurveysFragment
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig
import states.ViewState

class SurveysStateCollector(
    private val fragment: SurveysFragment,
    private val selector: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (selector) {
            0 -> onProviderOfferwallClicked(p1 as OfferwallConfig)
            1 -> {
                fragment.surveysViewModel.viewState.value = (p1 as ViewState).data
            }
            else -> fragment.surveysViewModel.timerText.value = p1 as String
        }
    }

    private fun onProviderOfferwallClicked(offerwallConfig: OfferwallConfig) {
        // The provider click is tracked before the offerwall opens, so it is recorded even if
        // opening fails.
        fragment.analytics.trackOfferwallProviderClicked(offerwallConfig.provider)
        fragment.openOfferwall(offerwallConfig)
    }
}
