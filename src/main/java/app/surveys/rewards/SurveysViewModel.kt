package app.surveys.rewards

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.LoadingException
import app.core.AppPreferences
import app.campaign.TriggerCampaignLoader
import app.nordevex.FeatureFlagRepository
import app.session.core.Logger2
import app.survey.model.toSurveyState
import app.state.SurveysLoadResult
import app.surveys.SurveyRepository
import app.surveys.SurveysLoadCoordinator
import app.surveys.SurveysRepositoryImpl
import com.garvatec.uk.R
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig
import com.garvatec.uk.surveys.models.DemographicsQuestionsResponse
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyAbandonmentReason
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.offerwall.OfferwallUseCase
import surveyflow.SurveyListUseCase
import widgets.GwCashBackSharedPreferenceUseCase

/**
 * The surveys list shared by home and the surveys tab: the fetched surveys plus the demographics
 * survey while it is not answered, the enabled offerwalls and the double survey payout window.
 */
class SurveysViewModel(
    val prefs: AppPreferences,
    val surveyRepository: SurveyRepository,
    private val surveyListUseCase: SurveyListUseCase,
    private val triggerCampaignLoader: TriggerCampaignLoader,
    val context: Context,
    private val featureFlagRepository: FeatureFlagRepository,
    private val offerwallUseCase: OfferwallUseCase,
) : ViewModel() {

    val surveysRepository: SurveyRepository get() = surveyRepository

    /** Cleared on sign-out so the next screen loads the surveys again. */
    var surveysLoaded = false

    var demographicsQuestions: DemographicsQuestionsResponse? = null
    var demographicsSurvey: Survey? = null
    var surveysData: SurveysData? = null

    private val _surveysState = MutableSharedFlow<SurveysData>(replay = 1)
    val surveysState: SharedFlow<SurveysData> = _surveysState

    private val _surveysScreenState = MutableStateFlow(UiState())
    val surveysScreenState: StateFlow<UiState> = _surveysScreenState

    /** The offerwalls ("playable ads") shown beside the surveys; loading until first fetched. */
    val gwPlayableState =
        MutableStateFlow<Result<List<OfferwallConfig>>>(Result.failure(LoadingException(OfferwallConfig::class.java.name)))

    /** The double survey payout window. */
    val gwCashBackSharedPreferenceUseCase =
        GwCashBackSharedPreferenceUseCase(prefs.sharedPreferences, DOUBLE_SURVEY_PAYOUT_ENDS_AT_KEY)

    /** Surveys the screens should open (the demographics survey, the next proposed survey). */
    private val _openSurveyEvents = MutableSharedFlow<SurveyUiInfo>(extraBufferCapacity = 1)
    val openSurveyEvents: SharedFlow<SurveyUiInfo> = _openSurveyEvents

    fun isDataOutdated(): Boolean = surveyRepository.isDataOutdated()

    /** Whether the next fetch (fetchSurveys) is a pull to refresh, which forces a reload. */
    var refreshing = false

    /** The home view state and the double payout timer text that the screens hand in. */
    val viewState = MutableStateFlow<Any?>(null)
    val timerText = MutableStateFlow<String?>(null)

    fun fetchSurveys() = fetchSurveysStart(refreshing)

    fun retry() = fetchSurveysStart(true)

    fun fetchSurveysStart(forceRefresh: Boolean) {
        viewModelScope.launch { loadSurveys(forceRefresh) }
    }

    fun fetchGwPlayableAd() {
        gwPlayableState.value = Result.success(offerwallUseCase.offerwalls())
        _surveysScreenState.value = _surveysScreenState.value.copy(enabledOfferWalls = offerwallUseCase.offerwalls())
    }

    /**
     * Loads whether the demographics survey is answered, its questions while it is not, and the
     * survey list beside the fraud check; the demographics survey goes after the fetched surveys.
     */
    suspend fun loadSurveys(forceRefresh: Boolean) = loadSurveysAction(forceRefresh)

    /** The list screens' state as loadSurveysAction emits it: loading, the surveys data or the error. */
    val uiState = FlowCollector<Result<SurveysData>> { result ->
        result
            .onSuccess { data ->
                surveysLoaded = true
                _surveysState.emit(data)
                _surveysScreenState.value = _surveysScreenState.value.copy(isLoading = false, surveysData = data, error = null)
            }
            .onFailure { e ->
                _surveysScreenState.value =
                    _surveysScreenState.value.copy(isLoading = e is LoadingException, error = e.takeUnless { it is LoadingException })
            }
    }

    /** The demographics questions while the demographics survey is not answered, else null. */
    suspend fun fetchDemographicsQuestions(completed: Boolean): Result<DemographicsQuestionsResponse?> =
        if (completed) Result.success(null) else surveyRepository.fetchSurveys()

    /** The surveys, loaded beside the user's fraud check. */
    suspend fun fetchSurveysWithFraudCheck(forceRefresh: Boolean): Result<SurveysLoadResult> = coroutineScope {
        SurveysLoadCoordinator(surveyRepository as SurveysRepositoryImpl, forceRefresh, SURVEYS_LIMIT).load(this)
    }

    /** What the survey screen does once its abandonment is reported (SurveyFragment.handleAbandonmentResult). */
    private val _resultActions = MutableSharedFlow<RewardsAction>(extraBufferCapacity = 1)
    val resultActions: SharedFlow<RewardsAction> = _resultActions

    /** Reports the survey abandoned with the reason picked (or none), then asks for [action], or the error on a failure. */
    fun submitAbandonment(surveyId: String, reason: SurveyAbandonmentReason?, action: RewardsAction) {
        viewModelScope.launch {
            surveyRepository.abandonSurvey(surveyId, reason)
                .onSuccess { _resultActions.emit(action) }
                .onFailure { _resultActions.emit(RewardsAction.SHOW_ERROR) }
        }
    }

    /** Minutes since [startTimeMillis] (SystemClock.elapsedRealtime), the survey's actual duration. */
    fun calculateDuration(startTimeMillis: Long): Float = (SystemClock.elapsedRealtime() - startTimeMillis) / 60_000f

    /** Asks the screens to open the demographics survey, if there is one to answer. */
    fun openDemographicsSurvey() {
        val survey = demographicsSurvey ?: return
        _openSurveyEvents.tryEmit(SurveyUiInfo(survey, SurveyUiInfo.SURVEY_FROM_DEMOGRAPHIC_POPUP_POSITION, false))
    }

    /** Asks the screens to open the first loaded survey that is not the demographics survey. */
    fun showNextSurvey() {
        val survey = (surveysData as? LoadedSurveys)?.surveys?.map { it.survey }?.firstOrNull { !it.isDemographicsSurvey() } ?: return
        _openSurveyEvents.tryEmit(SurveyUiInfo(survey, SurveyUiInfo.HOME_NEXT_SURVEY_POSITION, false))
    }

    companion object {
        private const val TAG = "SurveysViewModel"

        /** No limit: every survey the server sends is listed. */
        const val SURVEYS_LIMIT = Int.MAX_VALUE

        const val DOUBLE_SURVEY_PAYOUT_ENDS_AT_KEY = "doubleSurveyPayoutEndsAtKey"
    }
}
