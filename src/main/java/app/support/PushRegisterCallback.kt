/*
 * Logs the result of registering a device for Zendesk push under the ZendeskUseCase tag. On
 * success it names the device id it was built with; on failure it logs the error's reason. It
 * changes no state, and the registration result string is not used.
 */
package app.support

import L3.Logger2
import com.zendesk.service.ZendeskCallback as ServiceCallback
import com.zendesk.service.ErrorResponse as ServiceError

class PushRegisterCallback(@JvmField val deviceId: String) : ServiceCallback<String>() {
    override fun onSuccess(result: String) {
        Logger2.logInfo(
            "Successfully registered device id $deviceId for push notifications",
            "ZendeskUseCase"
        )
    }

    override fun onError(errorResponse: ServiceError) {
        Logger2.logError(
            "Failed to register device for push notifications: ${errorResponse.reason}",
            "ZendeskUseCase"
        )
    }
}
