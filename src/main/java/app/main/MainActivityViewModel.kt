package app.main

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDestination
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.UserRepository
import app.base.BaseHomeHeaderFragment
import app.base.isHomeTabFragment
import app.base.NavigationHelper
import app.core.AppPreferences
import app.core.Logger
import app.deeplink.DeepLinkUseCase
import app.common.LoadingException
import app.fraud.DataResult
import com.garvatec.uk.home.models.UserFraudDetails
import app.purchase.PurchaseEvent
import app.points.ClaimPointsViewModel
import app.survey.StartSurveyUseCase
import app.user.TriggerSync
import analytics.Analytics
import com.garvatec.uk.home.models.InviteFriendResponseCached
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class MainActivityViewModel(
    val prefs: AppPreferences,
    val analytics: Analytics,
    val userGraph: ClaimPointsViewModel,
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
    val _fraudResult: MutableStateFlow<Result<*>?> = MutableStateFlow(Result.success(DataResult<UserFraudDetails>()))
    val fraudResultFlow = _fraudResult.asStateFlow()

    val _fraudCheckRunning: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val fraudCheckRunningFlow = _fraudCheckRunning.asStateFlow()

    /**
     * Starts as a failure carrying the cached response class name until fetchUserStatus replaces
     * it.
     */
    val _inviteFriendResult = MutableStateFlow<Result<*>?>(Result.failure<InviteFriendResponseCached>(LoadingException(InviteFriendResponseCached::class.java.name)))
    val inviteFriendResultFlow = _inviteFriendResult.asStateFlow()

    var deepLinkIntent: Intent? = null
    var isInitialized = false

    /** The screen shown now and the one before it (the referral screen of analytics events). */
    var lastStartedScreenId = 0
    var referralScreenId = 0

    /** The bottom-navigation tab last shown. */
    private var selectedMenuItem = 0

    /** Set when a screen asks for the wide dialog; the next started fragment shows it. */
    var showWideDialogOnStart = false
    var isBalanceAnimationPending = false
    var rateAppSubmitted = false
    private var rewardClaimed = false

    /** Whether the last redemption the result screen showed succeeded. */
    var rewardRedeemed = false

    /** Whether the screen shown wants the app's top bar. */
    val topBarVisible = MutableLiveData(true)

    fun setTopBarVisible(visible: Boolean) {
        topBarVisible.value = visible
    }

    /** 1 asks OnBoardingFragment for the registration welcome screen; any other value to validate onboarding again. */
    val onBoardingKickbackResult = MutableLiveData<Int?>(0)

    val userFlow = userGraph.favoriteShopsFlow

    /** The favourite shops source the home screen refreshes (the user graph holds them). */
    val favoriteShopsRepository: ClaimPointsViewModel get() = userGraph

    /** The account standing from the last fraud check; loading until a check has a result. */
    val accountState: StateFlow<Result<AccountState>> = _fraudResult
        .map { result ->
            (result ?: Result.failure<Any>(LoadingException(AccountState::class.java.name)))
                .map { AccountState((it as DataResult<*>).fraudDetected) }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Result.failure(LoadingException(AccountState::class.java.name)))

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
        if (!fragment.isHomeTabFragment()) {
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

    fun onDestinationChanged(destination: NavDestination) {
        if (destination.id != lastStartedScreenId) {
            referralScreenId = lastStartedScreenId
            lastStartedScreenId = destination.id
        }
        if (NavigationHelper.isBottomNavDestination(destination.id)) {
            selectedMenuItem = destination.id
        }
    }

    fun getSelectedMenuItem(): Int = selectedMenuItem

    fun getRewardClaimed(): Boolean = rewardClaimed

    fun setRewardReceived() {
        rewardClaimed = true
    }

    /** Keeps a deep-link intent until a home tab fragment handles it (handleDeepLink). */
    fun onNavIntent(intent: Intent) {
        deepLinkIntent = intent
    }

    /** Loads the shops list into the shopping cache, so the shopping screens open with data. */
    fun fetchAllAdvertisers(forceRefresh: Boolean) {
        viewModelScope.launch {
            userGraph.favoriteShopsUseCase.shoppingRepository.getDefaultAdvertisers(forceRefresh)
        }
    }

    /** Fetches the balance again and shows it in the headers; stateFlag is true meanwhile when [withLoader]. */
    fun refreshBalance(withLoader: Boolean = true) {
        viewModelScope.launch {
            if (withLoader) stateFlag.value = true
            userRepository.fetchUserPoints(true)
            userGraph.emitCurrentPoints()
            if (withLoader) stateFlag.value = false
        }
    }
}
