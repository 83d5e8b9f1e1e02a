package app.support

import L3.Logger2
import callback.ServiceCallback
import callback.ServiceError

/**
 * Only logs the outcome; a failed unregistration is logged and never retried or rethrown.
 */
class PushUnregisterCallback : ServiceCallback<Void>() {
    override fun onSuccess(result: Void?) {
        Logger2.logInfo(
            "Successfully unregistered device from push notifications",
            "ZendeskUseCase"
        )
    }

    override fun onError(errorResponse: ServiceError) {
        Logger2.logError(
            "Failed to unregister device from push notifications: ${errorResponse.getDescription()}",
            "ZendeskUseCase"
        )
    }
}
