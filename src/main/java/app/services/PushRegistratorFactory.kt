/*
 * Chooses a push registrator from the device type reported by IDeviceService and pulls each
 * registrator's dependencies from the given ServiceProvider. Fire OS devices get ADM. Android
 * devices get FCM when the FCM library is present and PushRegistratorNone otherwise. Every other
 * device gets HMS. The file-level suppressions let this code reference the library's internal
 * declarations.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.services

import com.onesignal.common.services.ServiceProvider
import com.onesignal.core.internal.application.IApplicationService
import com.onesignal.core.internal.config.ConfigModelStore
import com.onesignal.core.internal.device.IDeviceService
import com.onesignal.notifications.internal.registration.impl.GooglePlayServicesUpgradePrompt
import com.onesignal.notifications.internal.registration.impl.PushRegistratorADM
import com.onesignal.notifications.internal.registration.impl.PushRegistratorFCM
import com.onesignal.notifications.internal.registration.impl.PushRegistratorHMS
import com.onesignal.notifications.internal.registration.impl.PushRegistratorNone

/**
 * Picks the push registrator that fits the device type.
 */
object PushRegistratorFactory : (ServiceProvider) -> Any {
    /**
     * The cast fails at runtime if the IDeviceService service is not an IDeviceService.
     */
    override fun invoke(serviceProvider: ServiceProvider): Any =
        (serviceProvider.getService<IDeviceService>() as IDeviceService).let { deviceService ->
            when {
                // Fire OS is tested first, so a device reporting both Fire OS and Android gets
                // ADM.
                deviceService.isFireOSDeviceType -> PushRegistratorADM(
                    serviceProvider.getService<IApplicationService>(),
                )

                deviceService.isAndroidDeviceType -> {
                    // An Android device without the FCM library gets a registrator that needs no
                    // services, so nothing is fetched from the provider on that path.
                    if (deviceService.hasFCMLibrary) {
                        PushRegistratorFCM(
                            serviceProvider.getService<ConfigModelStore>(),
                            serviceProvider.getService<IApplicationService>(),
                            serviceProvider.getService<GooglePlayServicesUpgradePrompt>(),
                            deviceService,
                        )
                    } else {
                        PushRegistratorNone()
                    }
                }

                else -> {
                    // Any device reporting neither Fire OS nor Android lands here, so HMS is the
                    // default rather than a checked case.
                    PushRegistratorHMS(
                        deviceService,
                        serviceProvider.getService<IApplicationService>(),
                    )
                }
            }
        }
}
