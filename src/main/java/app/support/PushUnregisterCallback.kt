/*
 * Logs the result of unregistering this device from Zendesk push under the ZendeskUseCase tag,
 * adding the error's reason on failure. The Void result is ignored, and no state changes on either
 * path.
 */
package app.support

import app.session.core.Logger2
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

class PushUnregisterCallback : ZendeskCallback<Void>() {
    override fun onSuccess(result: Void?) {
        Logger2.logInfo(
            "Successfully unregistered device from push notifications",
            "ZendeskUseCase"
        )
    }

    override fun onError(errorResponse: ErrorResponse) {
        Logger2.logError(
            "Failed to unregister device from push notifications: ${errorResponse.reason}",
            "ZendeskUseCase"
        )
    }
}
