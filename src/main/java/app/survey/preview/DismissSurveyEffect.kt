package app.survey.preview

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import app.session.core.Logger2
import screen.isSurveyVisible

/**
 * LaunchedEffect body run while the survey is shown.
 *
 * Marks the survey as dismissed, waits 250ms and then invokes
 * onDismissed, unless it was already dismissed or shown.
 */
class DismissSurveyEffect(
    val onDismissed: () -> Unit,
    val visibleState: MutableState<Boolean>,
    val dismissedFlag: MutableState<Boolean>,
    val shownFlag: MutableState<Boolean>,
) {

    /**
     * Returns early when the survey is not visible or either flag is set, so onDismissed runs at
     * most once per dismissedFlag lifetime.
     */
    suspend fun run() {
        if (!isSurveyVisible(visibleState)) return
        if (dismissedFlag.value || shownFlag.value) return
        // The flag is set before the delay so a relaunch during the 250ms wait sees it and returns
        // instead of calling onDismissed twice.
        dismissedFlag.value = true
        delay(250L)
        onDismissed()
        Logger2.e("onDismissed called", "NextSurveyScreenOnResult")
    }
}
