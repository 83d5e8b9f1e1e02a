/*
 * Coroutine body that runs the supplied callback, then emits the fragment's userBalanceFetched
 * value into the view model's userBalanceFetchedEvents.
 */
package app.survey2

import com.garvatec.uk.surveys.ui.SurveysFragment
import kotlinx.coroutines.CoroutineScope

class SurveysBalanceFetchCoroutine(
    private val beforeFetch: () -> Unit,
    private val fragment: SurveysFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The callback runs before the emit, so its work is done by the time the value is emitted.
        beforeFetch()
        fragment.surveysViewModel.userBalanceFetchedEvents.emit(fragment.userBalanceFetched)
    }
}
