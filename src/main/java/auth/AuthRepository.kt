/*
 * Tracks whether a user is signed in and sends the device, user and push-token registration calls
 * through serverApi. loggedInState is seeded from serverApi.isLoggedIn() when the repository is
 * built, updated by the login checks and mirrored by loggedInLiveData. registerDevice and
 * registerUser each build a request, enqueue the call and suspend until their callback resumes
 * with a Result, so failures come back as values, which are then reported to analytics and logged.
 * Cancelling the calling coroutine cancels the pending call.
 */
package auth

import app.net.ServerApi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.asLiveData

import com.garvatec.uk.models.DeviceInfo
import com.garvatec.uk.models.GarvatecData
import com.garvatec.uk.models.Gender
import com.garvatec.uk.models.PushTokenRequest
import com.garvatec.uk.models.RegisterDeviceRequest
import com.garvatec.uk.models.RegisterDeviceResponse
import com.garvatec.uk.models.RegisterUserRequest
import com.garvatec.uk.models.RegisterUserResponse

import logging.Logger

import app.repository.Repository
import app.repository.InstallReferrerRepository

import analytics.Analytics
import analytics.setInviteFriendToken
import analytics.setWebHistoryId
import analytics.trackRequestFailure

import app.auth2.ResultCallback

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

class AuthRepository(
    val serverApi: ServerApi,
    val analytics: Analytics,
    val installReferrerRepo: InstallReferrerRepository
) : Repository() {

    /**
     * Only init, checkFirebaseLogin and checkUserLoggedInStatus write this; a failed anonymous
     * sign-in leaves it as it was rather than setting false.
     */
    val loggedInState = MutableStateFlow(false)

    val loggedInLiveData = loggedInState.asLiveData()

    init {
        // Seeding here lets observers see the current sign-in state before any check has run.
        loggedInState.value = serverApi.isLoggedIn()
    }

    /**
     * Each call returns a new LiveData, so callers must observe that instance. It gets one
     * AuthResult: posted right away if someone is already signed in, otherwise when the anonymous
     * sign-in task completes.
     */
    fun checkFirebaseLogin(): MutableLiveData<AuthResult> {
        return MutableLiveData<AuthResult>().apply {
            if (serverApi.isLoggedIn()) {
                loggedInState.value = true
                postValue(AuthResult(isSuccessful = true, error = null))
            } else {
                serverApi.signInAnonymously { task ->
                    if (task.isSuccessful) {
                        loggedInState.value = true
                    }
                    // Argument order follows the AuthResult constructor: the task's exception
                    // first, then its success flag.
                    postValue(AuthResult(task.exception, task.isSuccessful))
                }
            }
        }
    }

    /** Re-reads the sign-in state from Firebase, e.g. after a sign-out. */
    fun checkUserLoggedInStatus() {
        loggedInState.value = serverApi.isLoggedIn()
    }

    /**
     * Signs a new user in anonymously unless someone is signed in already, as checkFirebaseLogin
     * does; the result says only whether that worked.
     */
    fun authenticateNewUserAnonymously(): LiveData<Result<Unit>> =
        checkFirebaseLogin().map { authResult ->
            if (authResult.isSuccessful) {
                Result.success(Unit)
            } else {
                // A failed sign-in with no exception attached still yields a failure, carrying an
                // IllegalStateException.
                Result.failure(authResult.error ?: IllegalStateException("Anonymous sign-in failed"))
            }
        }

    /**
     * location.first becomes the latitude and location.second the longitude, both widened to
     * Double.
     */
    suspend fun registerDevice(deviceId: String, carrier: String, deviceModel: String, location: Pair<Number, Number>, osVersion: String,
                               isRooted: Boolean, language: String, installedApps: List<String>, garvatecId: String?,
                               garvatecData: GarvatecData?): Result<RegisterDeviceResponse> {
        Logger.debug("Sending register device request", "Mobrofit")
        // pn is always sent as null from here; location values of any Number type are widened,
        // e.g. an Int 51 becomes 51.0.
        val deviceInfo = DeviceInfo(mod = deviceModel, lat = location.first.toDouble(), long = location.second.toDouble(), osv = osVersion,
            root = isRooted, car = carrier, pn = null, l10n = language, apps = installedApps)
        // Each referrer parameter may be null; a null one skips its analytics setter and goes into
        // the request as null.
        val invitedFromId = installReferrerRepo.getReferrerParam("invite_friend")
        val webHistoryId = installReferrerRepo.getReferrerParam("HistoryLP")
        invitedFromId?.let {
            analytics.setInviteFriendToken(it)
        }
        webHistoryId?.let {
            analytics.setWebHistoryId(it)
        }
        val request = RegisterDeviceRequest(advertiserId = deviceId, deviceInfo = deviceInfo, garvatecId = garvatecId,
            garvatecData = garvatecData, inviteFriendToken = invitedFromId, webHistoryId = webHistoryId)

        // The call is kept in a local so that the cancellation handler and the failure tracking
        // below use the same request.
        val call = serverApi.regDevice(request)
        val result = suspendCancellableCoroutine<Result<RegisterDeviceResponse>> { continuation ->
            call.enqueue(RegisterDeviceCallback(continuation))
            // Without this, cancelling the coroutine would leave the request running after its
            // caller is gone.
            continuation.invokeOnCancellation { call.cancel() }
        }
        return result.also {
            it.onSuccess { response -> Logger.info("Device registration response: $response") }
            it.onFailure { t: Throwable ->
                analytics.trackRequestFailure(t, call)
                Logger.error("Register device request failed ${t.message}")
            }
        }
    }

    /**
     * Uses the same enqueue-and-suspend pattern as registerDevice; dateOfBirth is sent as given,
     * with no format check here.
     */
    suspend fun registerUser(dateOfBirth: String, gender: Gender): Result<RegisterUserResponse> {
        val request = RegisterUserRequest(dob = dateOfBirth, gender = gender)
        val call = serverApi.regUser(request)
        val result = suspendCancellableCoroutine<Result<RegisterUserResponse>> { continuation ->
            call.enqueue(RegisterUserCallback(continuation))
            continuation.invokeOnCancellation { call.cancel() }
        }
        return result.also {
            it.onSuccess { response -> Logger.info("User registration response: $response") }
            it.onFailure { t: Throwable ->
                analytics.trackRequestFailure(t, call)
                Logger.error("Failed to send RegisterUser request ${t.message}")
            }
        }
    }

    /**
     * The returned LiveData is handed to ResultCallback along with this repository, and nothing is
     * posted to it from this method itself.
     */
    fun updatePushToken(token: String) : MutableLiveData<Pair<Any?, Throwable?>> {
        return MutableLiveData<Pair<Any?, Throwable?>>().apply {
            val request = PushTokenRequest(tk = token)
            serverApi.updatePushToken(request).enqueue(ResultCallback(this@apply, this@AuthRepository, 1))
        }
    }
}
