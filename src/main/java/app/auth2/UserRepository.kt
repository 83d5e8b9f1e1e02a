/*
 * Fetches the signed-in user's server state (status, points, blocked and fraud state, campaigns,
 * rewards history, popup, preferences, OAuth grant) and keeps recent answers in memory. Most
 * fetchers follow one pattern: read prefs.currentTag(), return the cached value if forceRefresh is
 * false and the tag's isValid check passes, otherwise call the API inside runCatching and store a
 * success under the tag read at the start. Several public methods (fetchDeviceStatus,
 * fetchUserPoints, fetchBlockedState, isUserBlocked, refreshUser, checkUserFraud) go through
 * requestUserStatus and so share one cached status. Failures come back as Result values, and
 * reportLogout delivers its answer through LiveData.
 */
package app.auth2

import analytics2.AppsFlyerProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.campaign.CompletedCampaignInfo as ActiveCampaign
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.garvatec.uk.common.models.ShowClaimPointsPopupResponse
import com.garvatec.uk.home.models.RewardsHistoryResponse
import com.garvatec.uk.oauth.models.UserWebHistoryAuthCodeRequest
import com.garvatec.uk.home.models.UserFraudDetails
import com.garvatec.uk.home.network.models.UserPreferences
import com.garvatec.uk.models.UserStatusRequest
import com.garvatec.uk.models.UserStatusResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.await
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.repository.DataUpdateState
import app.repository.Repository
import app.net.NetworkClient
import app.net.ServerApi
import app.permissions.PermissionChecker
import analytics.Analytics
import app.session.core.CacheDefaults
import app.core.AppPreferences
import app.domain.GetDeviceIdUseCase as DeviceIdUseCase
import app.fraud.DataResult
import app.nordevex.FeatureFlagRepository
import app.user.UserProfile

class UserRepository(
    internal val network: NetworkClient,
    internal val serverApi: ServerApi,
    val prefs: AppPreferences,
    val analytics: Analytics,
    private val appsFlyerProvider: AppsFlyerProvider,
    private val permissionChecker: PermissionChecker,
    private val getDeviceIdUseCase: DeviceIdUseCase,
    private val telephonyRepository: PlaytimeRequestBuilder,
    private val featureFlagRepository: FeatureFlagRepository,
    private val ioDispatcher: CoroutineDispatcher
): Repository(){

    companion object {
        /**
         * Turns reward codes into display text; looking up any other code gives null.
         */
        val rewardLabels = mapOf(
            "DOUBLE_CASHBACK" to "Double cash back",
            "DOUBLE_SURVEY_PAYOUT" to "Double survey payouts"
        )
    }


    /**
     * Each tag holds one cached response; a fetch reuses it only while data is non-null and
     * isValid passes for the current prefs tag.
     */
    private val rewardsHistoryTag = DataUpdateState<RewardsHistoryResponse>(CacheDefaults.DURATION_MS, "RewardsHistoryResponse")
    internal val userStatusTag = DataUpdateState<UserStatusResponse>(CacheDefaults.DURATION_MS, "UserStatusResponse")
    private val userPreferencesTag = DataUpdateState<UserPreferences>(CacheDefaults.DURATION_MS, "UserPreferences")
    private val userFraudDetailsTag = DataUpdateState<UserFraudDetails>(CacheDefaults.DURATION_MS, "UserFraudDetails")
    private val gson = Gson()

    /** The API clients under the name the extension files use. */
    internal val networkApi: NetworkClient get() = network

    /**
     * Internal so code outside this class can read or reset the popup cache.
     */
    internal val claimPointsPopupTag = DataUpdateState<ShowClaimPointsPopupResponse>(CacheDefaults.DURATION_MS, "ShowClaimPointsPopupResponse")
    /**
     * Unlike the others, this tag is built without CacheDefaults.DURATION_MS.
     * JvmSuppressWildcards keeps the list type exact for Java callers.
     */
    private val activeCampaignTag = DataUpdateState<@JvmSuppressWildcards List<ActiveCampaign>>("List<ActiveCampaign>")

    /**
     * Resets the user status, fraud details, popup and campaign caches on top of the base class's
     * own clearing.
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
        // mapCatching is inline, so this return leaves checkUserFraud directly with a no-fraud
        // result. A failed status lookup passes through as a failure, and getOrThrow below turns a
        // failed fraud-details fetch into a failed Result.
        return isUserBlocked(forceRefresh).mapCatching { isBlocked ->
            if (!isBlocked) {
                return Result.success(DataResult(fraudDetected = false))
            }
            val fraudDetails = fetchUserFraudDetails(forceRefresh).getOrThrow()
            DataResult(true, fraudDetails)
        }
    }

    /**
     * Builds the status request from device-side state: accessibility on or off, the AppsFlyer id,
     * the advertising id and the permission features. It throws on any failure, and the callers in
     * this class run it inside runCatching.
     */
    private suspend fun fetchUserStatus(): UserStatusResponse {
        val isAccessibilityEnabled = permissionChecker.isAccessibilityEnabled()
        val appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(appsFlyerProvider.context) ?: ""
        val adImpactId = telephonyRepository.getAdvertisingId()
        val request = UserStatusRequest(
            accessibilityOn = isAccessibilityEnabled,
            appsFlyerId = appsFlyerId,
            advertisingId = adImpactId,
            permissions = permissionChecker.getPermissionFeatures(),
        )
        return serverApi.getUserStatus(request)
    }

    suspend fun fetchDeviceStatus(forceRefresh: Boolean): Result<UserStatusResponse> = withContext(ioDispatcher) {
        requestUserStatus(forceRefresh)
    }

    /**
     * Runs on the caller's dispatcher, but requestUserStatus switches to ioDispatcher itself. This
     * method never writes cachedUserBalance; refreshUser does.
     */
    suspend fun fetchUserPoints(forceRefresh: Boolean): Result<UserProfile> {
        // The cached balance is read before the status request, so the profile carries the
        // balance from before this call as the previous one.
        val previousPoints = prefs.cachedUserBalance

        return requestUserStatus(forceRefresh).map { userStatus ->
            UserProfile(
                points = userStatus.points,
                previousPoints = previousPoints
            )
        }
    }


    /**
     * The prefs tag is read before the network call, so a result is stored under the tag that was
     * current when the request began.
     */
    suspend fun fetchActiveCampaigns(forceRefresh: Boolean): Result<List<ActiveCampaign>> = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()
        val cached = activeCampaignTag.data
        if (!forceRefresh && activeCampaignTag.isValid(currentOffset) && cached != null) {
            return@withContext Result.success(cached)
        }

        runCatching {
            // The rewards API gives the campaigns untyped (JSON maps); Gson reads each as a campaign.
            network.rewardsApi.getActiveCampaigns().await().map { gson.fromJson(gson.toJsonTree(it), ActiveCampaign::class.java) }
        }.onSuccess { activeCampaignTag.update(it, currentOffset) }
    }

    /**
     * Gives the same answer as isUserBlocked, under an explicit switch to ioDispatcher.
     */
    suspend fun fetchBlockedState(forceRefresh: Boolean): Result<Boolean> = withContext(ioDispatcher) {
        requestUserStatus(forceRefresh).map { response -> response.isBlocked }
    }

    suspend fun fetchFeatureFlags() = withContext(ioDispatcher) {
        runCatching {
            featureFlagRepository.fetchFeatures()
        }
    }

    /**
     * Any exception from the use case comes back as a failed Result, not thrown.
     */
    suspend fun fetchDeviceId() = withContext(ioDispatcher) {
        runCatching {
            getDeviceIdUseCase.getDeviceId()
        }
    }


    suspend fun fetchRewardsHistory(forceRefresh: Boolean): Result<RewardsHistoryResponse> = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()
        val cached = rewardsHistoryTag.data
        if (!forceRefresh && rewardsHistoryTag.isValid(currentOffset) && cached != null) {
            return@withContext Result.success(cached)
        }

        runCatching {
            network.userApi.getRewardsHistory().await()
        }.onSuccess { rewardsHistoryTag.update(it, currentOffset) }
    }

    /**
     * Unlike the other cached fetchers, this one stores the response inside runCatching rather
     * than in onSuccess.
     */
    suspend fun fetchClaimPointsPopup(forceRefresh: Boolean): Result<ShowClaimPointsPopupResponse> = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()
        val cached = claimPointsPopupTag.data
        if (!forceRefresh && claimPointsPopupTag.isValid(currentOffset) && cached != null) {
            return@withContext Result.success(cached)
        }

        runCatching {
            val response = network.coreApi.getShowClaimPointsPopup(serverApi.headers(null)).await()
            // An unsuccessful response fails in await() and is not cached, so the next call asks
            // the server again instead of reusing a rejected popup.
            // The cache is updated inside runCatching, only after the success check passes.
            claimPointsPopupTag.update(response, currentOffset)
            response
        }
    }

    /**
     * This method has no cache read and always calls the server. A null answer is returned as a
     * success but leaves the stored preferences unchanged.
     */
    suspend fun fetchUserPreferences(): Result<UserPreferences?> = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()

        runCatching {
            network.userApi.getUserPreferences().await()
        }.onSuccess { preferences ->
            if (preferences != null) {
                userPreferencesTag.update(preferences, currentOffset)
            }
        }
    }

    /**
     * On success the cache holds the preferences that were sent, not anything read back from the
     * server.
     */
    suspend fun savePreferences(preferences: UserPreferences) = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()
        runCatching {
            network.userApi.postUserPreferences(preferences).await()
        }.onSuccess { userPreferencesTag.update(preferences, currentOffset) }
    }

    /**
     * The device id is fetched inside runCatching, so a failure to get it comes back as a failed
     * Result, just like a failed request.
     */
    suspend fun fetchByKey(key: String) = withContext(ioDispatcher) {
        runCatching {
            network.userApi.sendAuthCode(UserWebHistoryAuthCodeRequest(key, getDeviceIdUseCase.getDeviceId())).await()
        }
    }

    suspend fun fetchWithKeyAndFlag(key: String, forceRefresh: Boolean) = withContext(ioDispatcher) {
        runCatching {
            network.userApi.sendAuthCode(UserWebHistoryAuthCodeRequest(key, getDeviceIdUseCase.getDeviceId())).await()
        }
    }

    suspend fun isUserBlocked(forceRefresh: Boolean): Result<Boolean> {
        return requestUserStatus(forceRefresh).map { response -> response.isBlocked }
    }

    /**
     * Fetches the current user status (points, blocked state, etc.)
     */
    suspend fun requestUserStatus(forceRefresh: Boolean): Result<UserStatusResponse> = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()
        val cached = userStatusTag.data
        if (!forceRefresh && userStatusTag.isValid(currentOffset) && cached != null) {
            return@withContext Result.success(cached)
        }

        runCatching {
            fetchUserStatus()
        }.onSuccess { userStatusTag.update(it, currentOffset) }
    }

    /**
     * Reached from checkUserFraud only when the user is blocked, with the same forceRefresh flag.
     */
    suspend fun fetchUserFraudDetails(forceRefresh: Boolean): Result<UserFraudDetails> = withContext(ioDispatcher) {
        val currentOffset = prefs.currentTag()
        val cached = userFraudDetailsTag.data
        if (!forceRefresh && userFraudDetailsTag.isValid(currentOffset) && cached != null) {
            return@withContext Result.success(cached)
        }

        runCatching {
            network.userApi.getUserFraudDetails().await()
        }.onSuccess { userFraudDetailsTag.update(it, currentOffset) }
    }

    /** Re-reads the user status from the server when forced, and keeps the cached balance current. */
    suspend fun refreshUser(forceRefresh: Boolean): Result<UserStatusResponse> =
        requestUserStatus(forceRefresh).onSuccess { prefs.cachedUserBalance = it.points }

    /**
     * Whether the user's Google OAuth (web history) grant is active. An active answer is kept in
     * prefs for 7 days, during which callers skip this request.
     */
    suspend fun getOAuthStatus(): Result<Boolean> = withContext(ioDispatcher) {
        // An inactive answer leaves the stored expiry as it is; only an active one moves it
        // forward.
        runCatching {
            network.userApi.getAuthCodeStatus().await()
        }.onSuccess { isActive ->
            if (isActive) {
                // The expiry is an absolute wall-clock time, the current time plus 604,800,000 ms
                // (7 days).
                prefs.googleOAuthStatusActiveTillMillis = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7)
            }
        }
    }

    /**
     * Tells the backend that the user signed out (POST /logout). On success the pending-report flag
     * is cleared, so onboarding does not ask again.
     */
    fun reportLogout(): LiveData<Result<Unit>> {
        // The LiveData stays empty until the callback posts, so observers see exactly one value
        // per call.
        val result = MutableLiveData<Result<Unit>>()
        val call = network.coreApi.reportLogout(serverApi.headers(null))
        // enqueue runs the request asynchronously and returns right away, so the result has to be
        // delivered through the LiveData.
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    // The key string has to match wherever the pending-logout flag is read.
                    // apply() writes asynchronously, so the flag may be cleared in memory before
                    // it reaches disk.
                    prefs.sharedPreferences.edit().putBoolean("reportLogoutRequiredKey", false).apply()
                    result.postValue(Result.success(Unit))
                } else {
                    // A non-2xx response does not reach onFailure, so it is turned into an
                    // IOException here carrying the response's text form.
                    result.postValue(Result.failure(IOException("Response isn't successful: $response")))
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                // postValue is used because it is allowed from any thread, whichever thread the
                // callback runs on.
                result.postValue(Result.failure(t))
            }
        })
        return result
    }
}
