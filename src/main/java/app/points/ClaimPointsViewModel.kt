package app.points

import analytics.Analytics
import app.auth2.UserRepository
import app.core.AppPreferences
import app.core.Logger
import app.errors.NotLoadedException
import app.nordevex.FeatureFlagRepository
import app.surveys.NextSurveyResponse
import app.surveys.SurveyRepository
import app.usecases.ClaimPointsUseCase
import app.usecases.FavoriteShopsResponse
import app.usecases.FavoriteShopsUseCase
import app.user.UserProfile
import com.garvatec.uk.common.models.ClaimPointsResponse
import com.garvatec.uk.common.models.ShowClaimPointsPopupResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class ClaimPointsViewModel(
    private val prefs: AppPreferences,
    private val analytics: Analytics,
    private val claimPointsUseCase: ClaimPointsUseCase,
    private val favoriteShopsUseCase: FavoriteShopsUseCase,
    private val userRepository: UserRepository,
    private val surveyRepository: SurveyRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * The balance starts from the cached preference value, with the same number used for both
     * UserProfile arguments, so observers see a value before any claim.
     */
    private val claimPointsState = MutableStateFlow(Result.success(prefs.cachedUserBalance.let { UserProfile(it, it) }))
    var loadJob: Deferred<*>? = null
    /**
     * Starts as a failure carrying NotLoadedException, so collectors can tell "never loaded" from
     * a real response.
     */
    private val popupState = MutableStateFlow(
        Result.failure<ShowClaimPointsPopupResponse>(
            NotLoadedException(ShowClaimPointsPopupResponse::class.java.name)
        )
    )
    val popupFlow: StateFlow<Result<ShowClaimPointsPopupResponse>> = popupState

    private val nextSurveyState = MutableStateFlow<NextSurveyResponse?>(null)
    val nextSurveyFlow: StateFlow<NextSurveyResponse?> = nextSurveyState

    private val favoriteShopsState = MutableStateFlow<Result<FavoriteShopsResponse>>(
        Result.failure(NotLoadedException(FavoriteShopsResponse::class.java.name))
    )
    val favoriteShopsFlow: StateFlow<Result<FavoriteShopsResponse>> = favoriteShopsState

    suspend fun claimDailyPoints(): Result<ClaimPointsResponse> {
        val result = claimPointsUseCase.claimPoints()
        result
            .onSuccess { response ->
                popupState.emit(Result.success(ShowClaimPointsPopupResponse(false, 0, null)))
                // currentPoints() is read before this emit, so both arguments use the old balance.
                // For example, with a balance of 100 and 25 claimed, the result is
                // UserProfile(125, 100).
                claimPointsState.emit(Result.success(UserProfile(currentPoints() + response.points, currentPoints())))
                // The user refresh runs in appScope, so it continues after this call returns and
                // its result is not awaited.
                appScope.launch {
                    userRepository.refreshUser(true)
                }
            }
        return result
    }

    suspend fun emitCurrentPoints(): StateFlow<Result<UserProfile>> {
        // Resets the state to the cached balance, discarding any balance computed by
        // claimDailyPoints.
        claimPointsState.emit(Result.success(prefs.cachedUserBalance.let { UserProfile(it, it) }))
        return claimPointsState
    }

    private fun currentPoints(): Int =
        claimPointsState.value.getOrNull()?.points ?: 0

    /**
     * Returns whether a survey was present; emitting null only when one exists avoids a redundant
     * emission.
     */
    suspend fun clearNextSurvey(): Boolean {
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
     * True if the stored flag is set, or if favourite shops have loaded successfully.
     */
    fun shouldShowFavoritePopup(): Boolean =
        prefs.appPrefs.getBoolean(
            "userCustomizedFavoriteShopsOnceKey",
            false
        ) == true ||
            favoriteShopsFlow.value.isSuccess
}
