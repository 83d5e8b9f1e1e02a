/*
 * Waits 500 ms after loading reports false, then asks the fragment to show any pending app
 * dialogs.
 */
package app.survey2

import com.garvatec.uk.surveys.ui.SurveysFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DialogFlowCollector(private val fragment: SurveysFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Only emissions of false do anything; each one delays and then calls the fragment again,
        // so repeated false values repeat the call.
        if (!value) {
            delay(500)
            fragment.showAppDialogsIfNeeded()
        }
    }
}
