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
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.session.core.Logger2
import com.garvatec.uk.surveys.models.Survey
import surveyflow.SurveyResultUiState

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

    /** The status of the result shown (fetchSurveyResult keeps it as "Previous Result"), reported with the proposal analytics. */
    val previousResult: SurveyCompletionStatus
        get() = state["Previous Result"] ?: SurveyCompletionStatus.UNKNOWN

    /** The survey whose result is shown (init). */
    private val survey = MutableStateFlow<Survey?>(null)

    /** Sources of close requests for the screen (closeScreen). */
    private val _closeRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** The result screen's state: the survey and its completion result, loading until fetched. */
    val uiState: StateFlow<SurveyResultUiState> =
        combine(survey, completionResponseFlow) { survey, result -> SurveyResultUiState(survey, result, _closeRequests) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, SurveyResultUiState(null, completionResponseFlow.value, _closeRequests))

    /** Shows the result of [survey]: fetched again for each survey the screen opens with. */
    fun init(survey: Survey) {
        this.survey.value = survey
        completionResponseFlow.value = Result.failure(LoadingException(SurveyCompletionResponse::class.java.name))
        viewModelScope.launch { fetchSurveyResult(survey) }
    }

    /** A result that could not be had (not loading): logged; the screen shows it with its close button. */
    fun onRedeemFailed(error: Throwable) {
        if (error !is LoadingException) Logger2.e("Survey result failed: $error", "SurveyResultViewModel")
    }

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
