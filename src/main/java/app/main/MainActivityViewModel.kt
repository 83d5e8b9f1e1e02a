package app.main

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.UserRepository
import app.base.BaseHomeHeaderFragment
import app.base.hasCurrentDestination
import app.core.AppPreferences
import app.core.Logger
import app.deeplink.DeepLinkUseCase
import app.fraud.FraudCheckState
import app.invite.InviteFriendException
import app.purchase.PurchaseEvent
import app.settings.UserSettingsRepository
import app.survey.StartSurveyUseCase
import app.user.TriggerSync
import analytics.Analytics
import com.garvatec.uk.home.models.InviteFriendResponseCached
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class MainActivityViewModel(
    val prefs: AppPreferences,
    val analytics: Analytics,
    val userGraph: UserSettingsRepository,
    val userRepository: UserRepository,
    val startSurveyUsecase: StartSurveyUseCase,
    val triggerUseCase: TriggerSync,
    val deepLinkUseCase: DeepLinkUseCase,
) : ViewModel() {
    var retryAttempts = 0
    var maxRetries = 0
    var isLoading = false
    var hasShownSurvey = false
    var pendingSurvey: PurchaseEvent? = null
    val stateFlag = MutableLiveData(false)

    /**
     * Starts as a success with FraudCheckState(3) so collectors see a value before any check runs.
     */
    val _fraudResult: MutableStateFlow<Result<*>?> = MutableStateFlow(Result.success(FraudCheckState(3)))
    val fraudResultFlow = _fraudResult.asStateFlow()

    val _fraudCheckRunning: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val fraudCheckRunningFlow = _fraudCheckRunning.asStateFlow()

    /**
     * Starts as a failure carrying the cached response class name until fetchUserStatus replaces
     * it.
     */
    val _inviteFriendResult = MutableStateFlow<Result<*>?>(Result.failure(InviteFriendException(InviteFriendResponseCached::class.java.name)))
    val inviteFriendResultFlow = _inviteFriendResult.asStateFlow()

    var deepLinkIntent: Intent? = null
    var isInitialized = false

    val userFlow = userGraph.favoriteShopsFlow

    fun startFraudCheck(refresh: Boolean) {
        this.viewModelScope.launch {
            // The running flag is false while the check is in flight and true once a result has
            // been published.
            _fraudCheckRunning.value = false
            val fraudResultNew = userRepository.checkUserFraud(refresh)
            Logger.f("New fraud result: $fraudResultNew")
            // The result is stored before the flag flips to true, so observers of the flag can
            // read the new result.
            _fraudResult.value = fraudResultNew
            _fraudCheckRunning.value = true
        }
    }

    fun refreshFraudCheck(showLoading: Boolean) {
        val deferred = userGraph.triggerAffiliateCollector(showLoading)
        viewModelScope.launch {
            // The points popup collector starts only after the affiliate collector's job has
            // finished.
            deferred.join()
            userGraph.triggerPointsPopupCollector(showLoading)
        }
    }

    suspend fun handleDeepLink(fragment: BaseHomeHeaderFragment) {
        // Fragments without a current destination leave the pending intent in place for a later
        // call.
        if (!fragment.hasCurrentDestination) {
            Logger.e("Not a home tab fragment, don't handle deeplink", "MainActivityViewModel")
            return
        }
        val intent = deepLinkIntent
        if (intent == null) {
            Logger.e("No pending deeplink to handle", "MainActivityViewModel")
            return
        }
        Logger.e("Handle deeplink: $intent", "MainActivityViewModel")
        deepLinkUseCase.handleDeepLink(intent, fragment, DeepLinkUseCase.ONE_SECOND_MILLIS)
        // The pending intent is cleared only after a short wait.
        delay(3000)
        deepLinkIntent = null
    }

    suspend fun startSurvey(survey: Survey): Result<*> {
        val uiInfo = SurveyUiInfo(survey, -4, false)
        return startSurveyUsecase.startSurvey(uiInfo)
    }
}
