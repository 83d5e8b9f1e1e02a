/*
 * Loads the user's gender and birthday from the user API on every call, with no stored shortcut.
 * It logs the raw response and converts it into UserDemographics, then saves both values to prefs.
 * The conversion runs under mapCatching, so a throw while parsing becomes a failure. That failure
 * is tracked and logged together with network failures.
 */
package app.auth2

import analytics.trackRequestFailure
import app.session.core.Logger2
import com.garvatec.uk.home.models.UserDemographicsResponse
import com.garvatec.uk.models.Gender
import kotlinx.coroutines.suspendCancellableCoroutine
import v4.UserDemographics
import util.ApiUtils

suspend fun UserRepository.fetchUserDemographics(): Result<UserDemographics> {
    val currentCall = network.userApi.getUserDemographics()

    return suspendCancellableCoroutine<Result<UserDemographicsResponse>> { continuation ->
        currentCall.enqueue(UserDemographicsCallback(continuation))
        // Cancelling the awaiting coroutine cancels the in-flight call directly.
        continuation.invokeOnCancellation { currentCall.cancel() }
    }.onSuccess { demographicsResponse ->
        Logger2.info("Successfully got user demographics: $demographicsResponse", "UserRepository")
    }.mapCatching { demographicsResponse ->
        val genderValue = demographicsResponse.gender
        // Matching ignores letter case, and a value that matches no Gender entry leaves gender
        // null rather than failing.
        val gender = Gender.values().find { it.value.equals(genderValue, ignoreCase = true) }

        val birthday = Logger2.parseBirthday(demographicsResponse.birthday)
        UserDemographics(gender, birthday)

    }.onSuccess { userDemographics ->
        // Update shared preferences
        prefs.saveBirthday(userDemographics.birthday)
        // This step runs only when the conversion succeeded, so prefs are not written from a
        // failed parse.
        prefs.saveGender(userDemographics.gender)
    }.onFailure {
        analytics.trackRequestFailure(it, currentCall)
        ApiUtils.logError("Failed to get user demographics ", it, "UserRepository")
    }
}
