package app.auth2

import com.appsflyer.AppsFlyerLib
import com.garvatec.uk.home.models.UserFraudDetails
import com.garvatec.uk.home.network.models.UserPreferences
import com.garvatec.uk.models.UserStatusRequest
import com.garvatec.uk.models.UserStatusResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.repository.DataUpdateState
import app.repository.Repository
import app.net.NetworkClient
import app.net.ServerApi
import app.permissions.PermissionChecker
import analytics.Analytics
import analytics.AnalyticsProvider
import app.core.AppConstants
import app.core.AppPreferences
import app.device.DeviceIdUseCase
import app.fraud.DataResult
import app.nordevex.FeatureFlagRepository
import app.profile.UserProfile

class UserRepository(
    private val network: NetworkClient,
    private val serverApi: ServerApi,
    private val prefs: AppPreferences,
    private val analytics: Analytics,
    private val appsFlyerProvider: AnalyticsProvider,
    private val permissionChecker: PermissionChecker,
    private val getDeviceIdUseCase: DeviceIdUseCase,
    private val telephonyRepository: PlaytimeRequestBuilder,
    private val featureFlagRepository: FeatureFlagRepository,
    private val ioDispatcher: CoroutineDispatcher
): Repository(){

    companion object {
        /**
         * Maps reward type codes to display text; codes not listed have no label here.
         */
        val rewardLabels = mapOf(
            "DOUBLE_CASHBACK" to "Double cash back",
            "DOUBLE_SURVEY_PAYOUT" to "Double survey payouts"
        )
    }


    private val rewardsHistoryTag = DataUpdateState<RewardsHistoryResponse>(AppConstants.CACHE_DURATION, "RewardsHistoryResponse")
    private val userStatusTag = DataUpdateState<UserStatusResponse>(AppConstants.CACHE_DURATION, "UserStatusResponse")
    private val userPreferencesTag = DataUpdateState<UserPreferences>(AppConstants.CACHE_DURATION, "UserPreferences")
    private val userFraudDetailsTag = DataUpdateState<UserFraudDetails>(AppConstants.CACHE_DURATION, "UserFraudDetails")
    private val claimPointsPopupTag = DataUpdateState<ShowClaimPointsPopupResponse>(AppConstants.CACHE_DURATION, "ShowClaimPointsPopupResponse")
    /**
     * Unlike the others, this tag is built without AppConstants.CACHE_DURATION.
     * JvmSuppressWildcards keeps the list type exact for Java callers.
     */
    private val activeCampaignTag = DataUpdateState<@JvmSuppressWildcards List<ActiveCampaign>>("List<ActiveCampaign>")

    /**
     * Only the status, fraud, claim-popup and campaign caches are cleared here; rewards history
     * and preferences keep their data and rely on their tag and duration to expire.
     */
    override fun clearCache(){
        super.clearCache()
        userStatusTag.clear()
        userFraudDetailsTag.clear()
        claimPointsPopupTag.clear()
        activeCampaignTag.clear()
    }

    // Fraud details are only requested for blocked users.
    suspend fun checkUserFraud(forceRefresh: Boolean): Result<DataResult<UserFraudDetails>>{
        // The early return inside the lambda leaves checkUserFraud itself with a not-detected
        // result, so no fraud request is made for unblocked users. A failed fraud fetch is
        // rethrown by getOrThrow and caught by mapCatching, so the caller gets a failure rather
        // than a partial result.
        return isUserBlocked(forceRefresh).mapCatching { isBlocked ->
            if (!isBlocked) {
                return Result.success(DataResult(fraudDetected = false))
            }
            val fraudDetails = fetchUserFraudDetails(forceRefresh).getOrThrow()
            DataResult(true, fraudDetails)
        }
    }

    private suspend fun fetchUserStatus(): UserStatusResponse {
        val isAccessibilityEnabled = permissionChecker.isAccessibilityEnabled()
        // A missing AppsFlyer ID is sent as an empty string rather than null.
        val appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(appsFlyerProvider.context) ?: ""
        val adImpactId = telephonyRepository.getAdvertisingId()
        val request = UserStatusRequest(
            hasEnabledAccessibilityService = isAccessibilityEnabled,
            appsFlyerId = appsFlyerId,
            adImpactId = adImpactId,
            currentPermissions = permissionChecker.getPermissionFeatures(),
        )
        return serverApi.getUserStatus(request)
    }

    /**
     * Same cached status as requestUserStatus; this only adds the IO dispatcher around it.
     */
    suspend fun fetchDeviceStatus(forceRefresh: Boolean): Result<UserStatusResponse> = withContext(ioDispatcher) {
        requestUserStatus(forceRefresh)
    }

    suspend fun fetchUserPoints(forceRefresh: Boolean): Result<UserProfile> {
        // The tag is read before the status request, so the profile carries the tag current at
        // call time.
        val transactionId = prefs.currentTag()

        return requestUserStatus(forceRefresh).map { userStatus ->
            UserProfile(
                totalPoints = userStatus.points,
                transactionId = transactionId
            )
        }
    }


    suspend fun fetchActiveCampaigns(forceRefresh: Boolean): Result<List<ActiveCampaign>> = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()
        val cached = activeCampaignTag.data
        if (!forceRefresh && activeCampaignTag.isValid(currentOffset) && cached != null) {
            return@withContext Result.success(cached)
        }

        runCatching {
            network.coreApi.fetchActiveCampaigns()
        }.onSuccess { activeCampaignTag.update(it, currentOffset) }
    }

    suspend fun fetchBlockedState(forceRefresh: Boolean): Result<Boolean> = withContext(ioDispatcher) {
        requestUserStatus(forceRefresh).map { response -> response.isBlocked }
    }

    suspend fun fetchFeatureFlags() = withContext(ioDispatcher) {
        runCatching {
            featureFlagRepository.fetchFeatures()
        }
    }

    suspend fun fetchDeviceId() = withContext(ioDispatcher) {
        runCatching {
            getDeviceIdUseCase()
        }
    }


    suspend fun fetchRewardsHistory(forceRefresh: Boolean): Result<RewardsHistoryResponse> = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()
        val cached = rewardsHistoryTag.data
        if (!forceRefresh && rewardsHistoryTag.isValid(currentOffset) && cached != null) {
            return@withContext Result.success(cached)
        }

        runCatching {
            network.coreApi.getRewardsHistory()
        }.onSuccess { rewardsHistoryTag.update(it, currentOffset) }
    }

    suspend fun fetchClaimPointsPopup(forceRefresh: Boolean): Result<ShowClaimPointsPopupResponse> = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()
        val cached = claimPointsPopupTag.data
        if (!forceRefresh && claimPointsPopupTag.isValid(currentOffset) && cached != null) {
            return@withContext Result.success(cached)
        }

        runCatching {
            val response = network.coreApi.getClaimPointsPopup()
            // A response with success false is turned into a failure and is not cached, so the
            // next call asks the server again instead of reusing a rejected popup.
            if (!response.success) {
                throw Exception("An unexpected error occurred while fetching the claim points popup")
            }
            // The cache is updated inside runCatching, only after the success check passes.
            claimPointsPopupTag.update(response, currentOffset)
            response
        }
    }

    suspend fun fetchUserPreferences(): Result<UserPreferences?> = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()

        runCatching {
            network.coreApi.getUserPreferences().preferences
        }.onSuccess { preferences ->
            if (preferences != null) {
                userPreferencesTag.update(preferences, currentOffset)
            }
        }
    }

    suspend fun savePreferences(preferences: UserPreferences) = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()
        runCatching {
            network.coreApi.updateUserPreferences(preferences)
        }.onSuccess { userPreferencesTag.update(preferences, currentOffset) }
    }

    suspend fun fetchByKey(key: String) = withContext(ioDispatcher) {
        runCatching {
            network.coreApi.fetchByKey(key)
        }
    }

    suspend fun fetchWithKeyAndFlag(key: String, forceRefresh: Boolean) = withContext(ioDispatcher) {
        runCatching {
            network.coreApi.fetchWithKeyAndFlag(key, forceRefresh)
        }
    }

    /**
     * Shares the user status cache, so a cached status answers the blocked check without a network
     * call unless forceRefresh is set.
     */
    suspend fun isUserBlocked(forceRefresh: Boolean): Result<Boolean> {
        return requestUserStatus(forceRefresh).map { response -> response.isBlocked }
    }

    /**
     * Fetches the current user status (points, blocked state, etc.)
     */
    suspend fun requestUserStatus(forceRefresh: Boolean): Result<UserStatusResponse> = withContext(ioDispatcher) {
        // Each cached value is stored together with the tag read before the request, and it is
        // reused only while isValid accepts the current tag, forceRefresh is false, and data is
        // non-null. A tag change therefore forces a new request even when the duration has not run
        // out.
        val currentOffset = prefs.currentTag()
        val cached = userStatusTag.data
        if (!forceRefresh && userStatusTag.isValid(currentOffset) && cached != null) {
            return@withContext Result.success(cached)
        }

        runCatching {
            fetchUserStatus()
        }.onSuccess { userStatusTag.update(it, currentOffset) }
    }

    suspend fun fetchUserFraudDetails(forceRefresh: Boolean): Result<UserFraudDetails> = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()
        val cached = userFraudDetailsTag.data
        if (!forceRefresh && userFraudDetailsTag.isValid(currentOffset) && cached != null) {
            return@withContext Result.success(cached)
        }

        runCatching {
            network.coreApi.getUserFraudDetails()
        }.onSuccess { userFraudDetailsTag.update(it, currentOffset) }
    }
}
