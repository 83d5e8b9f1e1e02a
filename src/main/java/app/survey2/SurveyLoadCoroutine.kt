/*
 * A suspend block for a coroutine builder. It ignores its scope and runs the fragment's
 * observeState.
 */
package app.survey2

import com.garvatec.uk.surveys.ui.SurveyFragment
import kotlinx.coroutines.CoroutineScope

class SurveyLoadCoroutine(val fragment: SurveyFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.observeState()
    }
}
