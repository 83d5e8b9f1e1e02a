/*
 * Sends an auth code together with the device id. On success it stores a timestamp one week ahead
 * in googleOAuthStatusActiveTillMillisPref; on failure it reports and logs the error.
 */
package app.auth2

import analytics.trackRequestFailure
import app.net.RestApiClients
import com.garvatec.uk.oauth.models.UserWebHistoryAuthCodeRequest
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

suspend fun UserRepository.sendAuthCode(
    authCode: String,
): Result<Unit> {
    val api = networkApi as RestApiClients
    val deviceId = deviceIdUseCase.deviceId()
    val body = UserWebHistoryAuthCodeRequest(authCode, deviceId)
    val call: Call<Unit> = api.userApi.sendAuthCode(body)
    // Cancelling the coroutine cancels the call; AuthCodeCallback resumes with the Result.
    val result = suspendCancellableCoroutine<Result<Unit>> {
        call.enqueue(AuthCodeCallback(it))
        it.invokeOnCancellation { call.cancel() }
    }
    result.onSuccess {
        TAG.i(tag = "UserRepository") {"Successfully sent Google auth code"}
        // Seven days is 604,800,000 ms, so a send at 1,000,000 ms stores 605,800,000; the base is
        // wall-clock time, so a changed device clock shifts it.
        val inWeek = System.currentTimeMillis() + 7.days.inWholeMilliseconds
        prefs.googleOAuthStatusActiveTillMillisPref = inWeek
    }
    result.onFailure {  throwable ->
        analytics.trackRequestFailure(throwable, call)
        TAG.e(tag = "UserRepository") { "Failed to send auth code ${throwable.message}" }
    }
    return result
}
