/*
 * Fetches the Google OAuth code status by enqueuing the user API call and suspending until
 * AuthCodeCallback2 resumes. A received status is logged, and an expiry seven days ahead is stored
 * in prefs. A failure is reported to analytics and logged.
 */
package app.auth2

import analytics.trackRequestFailure
import app.session.core.Logger2
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun UserRepository.fetchAuthCodeStatus(): Result<Boolean> {
    val call = networkApi.userApi.authCodeStatus

    val result = suspendCancellableCoroutine<Result<Boolean>> { continuation ->
        val callback = AuthCodeCallback2(continuation)
        call.enqueue(callback)
        // Cancel request when continuation is canceled
        continuation.invokeOnCancellation { call.cancel() }
    }

    return result.also {
        val body = it.getOrNull()
        // Both true and false count as a received status here, so either one sets the expiry. Only
        // a failed Result skips it.
        if (body != null) {
            Logger2.info(
                "Google OAuth code status is: $body, cached for 7 days",
                tag = "UserRepository"
            )

            // The expiry is an absolute wall-clock time: a status fetched at time t stays active
            // until t plus 604,800,000 ms.
            prefs.googleOAuthStatusActiveTillMillis =
                System.currentTimeMillis() + (TimeUnit.DAYS.toMillis(7))
        }

        it.exceptionOrNull()?.let { ex ->
            analytics.trackRequestFailure(ex, call)
            ex.logError("Failed to get OAuth code status ", "UserRepository")
        }
    }
}
