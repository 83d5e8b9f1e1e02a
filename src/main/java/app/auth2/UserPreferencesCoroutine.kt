/*
 * Returns the user preferences for UserRepository. It takes userPreferencesTag's value when a
 * refresh isn't forced and that value is present and unexpired. Otherwise it suspends on the user
 * API call through UserPreferencesCallback.
 */
package app.auth2

import analytics.trackRequestFailure
import app.net.RestApiClients
import app.handlers.TaggedCallback
import com.garvatec.uk.home.network.models.UserPreferences
import kotlinx.coroutines.suspendCancellableCoroutine
import util.ApiUtils

suspend fun UserRepository.fetchUserPreferences(forceRefresh: Boolean): Result<UserPreferences> {
    if (!forceRefresh && !userPreferencesTag.isExpired()) {
        userPreferencesTag.get()?.let { return Result.success(it) }
    }
    val currentCall = (networkApi as RestApiClients).userApi.userPreferences

    return suspendCancellableCoroutine<Result<UserPreferences>> {
        currentCall.enqueue(UserPreferencesCallback(it))
        it.invokeOnCancellation(TaggedCallback(currentCall, 15))
    }.onSuccess {
        // Refreshing the tag lets later non-forced calls skip the network until the tag expires.
        userPreferencesTag.update(it)
    }.onFailure {
        analytics.trackRequestFailure(it, currentCall)
        ApiUtils.logError("Failed to getUserPreferences ", it, "UserRepository")
    }
}
