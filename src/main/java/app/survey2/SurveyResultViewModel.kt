package app.survey2

import analytics.Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import app.common.LoadingException
import app.core.AppPreferences
import app.nextaction.NextAction
import app.nordevex.FeatureFlagRepository
import app.survey.NextActionUseCase
import app.surveys.SurveyRepository
import com.garvatec.uk.surveys.models.SurveyCompletionResponse
import com.garvatec.uk.surveys.models.SurveyCompletionStatus
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The survey result screen: the completion result of the finished survey (fetchSurveyResult) and
 * the next-survey or offerwall proposal shown after it (showNextProposal, nextActionCancel).
 */
class SurveyResultViewModel(
    val prefs: AppPreferences,
    val analytics: Analytics,
    val flagsRepo: FeatureFlagRepository,
    val surveysRepo: SurveyRepository,
    val nextActionUseCase: NextActionUseCase,
    val state: SavedStateHandle,
) : ViewModel() {

    /** The completion result; loading until fetched. */
    val completionResponseFlow =
        MutableStateFlow<Result<SurveyCompletionResponse>>(Result.failure(LoadingException(SurveyCompletionResponse::class.java.name)))

    /** The proposal to show after the result; a success holding null while there is none. */
    val nextActionFlow = MutableStateFlow<Result<NextAction?>>(Result.success(null))

    /** Whether the proposal is still to be shown after its delay; cleared once it is dismissed. */
    var nextActionShowDelay = true

    /** Proposals the user accepted, for the screen to open (a survey or an offerwall). */
    private val _startedActions = MutableSharedFlow<NextAction>(extraBufferCapacity = 1)
    val startedActions: SharedFlow<NextAction> = _startedActions

    /** The status of the result shown, reported with the proposal analytics. */
    var previousResult: SurveyCompletionStatus = SurveyCompletionStatus.UNKNOWN

    /**
     * The proposal sheet's answer: an accepted proposal (kept in the saved state under
     * "Next Action") is handed to the screen to open; a declined one is dismissed and its time
     * kept, which starts the snooze before the next proposal.
     */
    fun nextActionStart(accepted: Boolean) {
        val nextAction = state.get<NextAction>("Next Action")
        if (accepted && nextAction != null) {
            _startedActions.tryEmit(nextAction)
        } else {
            nextActionShowDelay = false
            prefs.nextProposalSkippedFromMillis = System.currentTimeMillis()
            nextActionFlow.value = Result.success(null)
        }
    }
}
