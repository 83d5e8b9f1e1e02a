/*
 * Coroutine body that ignores its scope and only calls the fragment's subscribeHeaderUi, finishing
 * when that call returns.
 */
package app.survey2

import com.garvatec.uk.surveys.ui.SurveysFragment
import kotlinx.coroutines.CoroutineScope

class SubscribeHeaderCoroutine(
    private val fragment: SurveysFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.subscribeHeaderUi()
    }
}
