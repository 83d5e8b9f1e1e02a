/*
 * Sends user preferences and keeps userPreferencesTag in step with what the server accepted.
 */
package app.auth2

import analytics.trackRequestFailure
import app.net.RestApiClients
import com.garvatec.uk.home.network.models.UserPreferences
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

suspend fun UserRepository.postUserPreferences(
    preferences: UserPreferences,
): Result<Unit> {
    // The tag is reset before sending and set to preferences only on success, so after a failure
    // it stays reset instead of holding the old value.
    userPreferencesTag.reset()
    val api = networkApi as RestApiClients
    val call: Call<Unit> = api.userApi.postUserPreferences(preferences)
    // Cancelling the coroutine cancels the call; UserPreferencesCallback2 delivers the Result.
    val result = suspendCancellableCoroutine<Result<Unit>> {
        call.enqueue(UserPreferencesCallback2(it))
        it.invokeOnCancellation { call.cancel() }
    }
    result.onSuccess { userPreferencesTag.update(preferences) }
    result.onFailure { throwable ->
        analytics.trackRequestFailure(throwable, call)
        TAG.e(tag = "UserRepository") { "Failed to postUserPreferences ${throwable.message}" }
    }
    return result
}
