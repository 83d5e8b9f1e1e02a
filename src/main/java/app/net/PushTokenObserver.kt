/*
 * Handles each new push token: stores it in the owner's LiveData, then sends it to the core API
 * with authentication, but only once the user has an ID.
 */
package app.net

import androidx.lifecycle.Observer
import app.core.Logger
import callbacks.DefaultCallback
import com.garvatec.uk.models.PushTokenRequest

private const val TAG = "ServerApiImpl"

class PushTokenObserver(val owner: ApiWrapper) : Observer<String> {
    override fun onChanged(token: String) {
        owner.tokenLiveData.value = token

        val userId = owner.authRepo.getUserId()
        // A token that arrives before registration is kept locally but not sent.
        if (userId.isNullOrBlank()) {
            Logger.info("Don't send push token, user not yet registered", TAG)
        } else {
            Logger.info("Update push token for user $userId (FCM token: $token)", TAG)
            val request = PushTokenRequest(token)
            owner.restApis.coreApi.updatePushToken(owner.withAuth(request))
                .enqueue(DefaultCallback())
        }
    }
}
