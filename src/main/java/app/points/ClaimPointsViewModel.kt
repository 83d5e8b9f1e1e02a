/*
 * Holds the home screen's points, daily-claim popup, next-survey and favourite-shops state as
 * StateFlows. Points start from the cached balance in preferences, while the popup and favourites
 * start as a NotLoadedException failure until something loads them. claimDailyPoints updates
 * points and popup together, then refreshes the user in the background on the app scope. The
 * trigger methods launch collector objects on the app scope and IO dispatcher and pass them this
 * view model, so they can write the internal states directly.
 */
package app.points

import analytics.Analytics
import app.auth2.UserRepository
import app.core.AppPreferences
import app.core.Logger
import common.NotLoadedException
import app.nordevex.FeatureFlagRepository
import app.surveys.SurveyRepository
import shops.ClaimPointsUseCase
import shops.FavoriteShopsModel as FavoriteShopsResponse
import shops.FavoriteShopsUseCase
import app.user.UserProfile
import com.garvatec.uk.common.models.ClaimPointsResponse
import com.garvatec.uk.common.models.ShowClaimPointsPopupResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ClaimPointsViewModel(
    internal val prefs: AppPreferences,
    internal val analytics: Analytics,
    internal val claimPointsUseCase: ClaimPointsUseCase,
    val favoriteShopsUseCase: FavoriteShopsUseCase,
    internal val userRepository: UserRepository,
    internal val surveyRepository: SurveyRepository,
    internal val featureFlagRepository: FeatureFlagRepository,
    val appScope: CoroutineScope,
    internal val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Both UserProfile arguments start as the cached balance, so a balance of 250 reads as
     * UserProfile(250, 250) before any load.
     */
    internal val claimPointsState = MutableStateFlow(Result.success(prefs.cachedUserBalance.let { UserProfile(it, it) }))
    var loadJob: Deferred<*>? = null
    internal val popupState = MutableStateFlow(
        Result.failure<ShowClaimPointsPopupResponse>(
            NotLoadedException(ShowClaimPointsPopupResponse::class.java.name)
        )
    )
    val popupFlow: StateFlow<Result<ShowClaimPointsPopupResponse>> = popupState

    private val nextSurveyState = MutableStateFlow<SurveyState?>(null)
    val nextSurveyFlow: StateFlow<SurveyState?> = nextSurveyState

    internal val favoriteShopsState = MutableStateFlow<Result<FavoriteShopsResponse>>(
        Result.failure(NotLoadedException(FavoriteShopsResponse::class.java.name))
    )
    val favoriteShopsFlow: StateFlow<Result<FavoriteShopsResponse>> = favoriteShopsState

    suspend fun claimDailyPoints(): Result<ClaimPointsResponse> {
        val result = claimPointsUseCase.fetchClaimPoints()
        result
            .onSuccess { response ->
                popupState.emit(Result.success(ShowClaimPointsPopupResponse(false, 0, null)))
                // Both currentPoints() calls run before the emit, so both see the old value: with
                // 100 points and a claim of 20, the new state is UserProfile(120, 100).
                claimPointsState.emit(Result.success(UserProfile(currentPoints() + response.points, currentPoints())))
                // This is launched on the app scope rather than awaited, so the claim result
                // returns without waiting for the user refresh, and the refresh outlives the
                // caller's coroutine.
                appScope.launch {
                    userRepository.refreshUser(true)
                }
            }
        // A failed result is returned untouched and leaves every state unchanged.
        return result
    }

    suspend fun emitCurrentPoints(): StateFlow<Result<UserProfile>> {
        // Drops any claimed-points difference and resets both arguments to the cached balance.
        claimPointsState.emit(Result.success(prefs.cachedUserBalance.let { UserProfile(it, it) }))
        return claimPointsState
    }

    suspend fun awaitSurveyTimeout() = AwaitSurveyTimeout(this)()

    fun emitSurveyState(state: SurveyState?) {
        nextSurveyState.value = state
    }

    fun currentPoints(): Int =
        claimPointsState.value.getOrNull()?.points ?: 0

    suspend fun clearNextSurvey(): Boolean {
        // The return value reports whether anything was cleared, so a second call in a row returns
        // false.
        val hadSurvey = nextSurveyState.value != null
        if (hadSurvey) {
            Logger.debug("Home Next Survey cleared", "UserGraph")
            nextSurveyState.emit(null)
        } else {
            Logger.debug("Home Next Survey had nothing to clear", "UserGraph")
        }
        return hadSurvey
    }

    /**
     * True if preferences record that the user has customised favourites at least once, or if the
     * favourite shops state holds a success, meaning a load has replaced the initial
     * NotLoadedException.
     */
    fun shouldShowFavoritePopup(): Boolean =
        prefs.appPrefs.getBoolean(
            "userCustomizedFavoriteShopsOnceKey",
            false
        ) == true ||
            favoriteShopsFlow.value.isSuccess

    /**
     * Reloads the user's points into the points state, on the app scope; the job ends once the
     * load is done.
     */
    fun triggerAffiliateCollector(force: Boolean): Job =
        appScope.launch(ioDispatcher) { AffiliateSettingsCollector(this@ClaimPointsViewModel, force)() }

    /**
     * Reloads whether the daily claim popup is due, on the app scope.
     */
    fun triggerPointsPopupCollector(force: Boolean): Job =
        appScope.launch(ioDispatcher) { ClaimPointsPopupCollector(this@ClaimPointsViewModel, force)() }

    /**
     * Reloads the favourite shops and syncs the affiliate notifications setting with the server's,
     * on the app scope.
     */
    fun fetchFavoriteShops(forceRefresh: Boolean): Job =
        appScope.launch(ioDispatcher) { FavoriteShopsSync(this@ClaimPointsViewModel, forceRefresh)() }
}
