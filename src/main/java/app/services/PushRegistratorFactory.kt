package app.services

import app.config.LocationConfig
import app.device.DeviceService
import app.device.DeviceServiceKey
import app.di.ServiceProvider
import com.onesignal.core.internal.config.x_2
import com.onesignal.notifications.internal.registration.impl.d_2
import com.onesignal.notifications.internal.registration.impl.h_2
import com.onesignal.notifications.internal.registration.impl.t_2
import com.onesignal.notifications.internal.registration.impl.y_2
import com.onesignal.notifications.internal.registration.impl.z_2

/**
 * Picks the push registrator that fits the device type.
 */
object PushRegistratorFactory : (ServiceProvider) -> Any {
    /**
     * The cast fails at runtime if the DeviceServiceKey service is not a DeviceService.
     */
    override fun invoke(serviceProvider: ServiceProvider): Any =
        (serviceProvider.getService<DeviceServiceKey>() as DeviceService).let { deviceService ->
            when {
                // Fire OS is tested before Android, so a device that matches both gets the Fire OS
                // registrator.
                deviceService.isFireOSDeviceType() -> h_2(
                    serviceProvider.getService<LocationConfig>(),
                )

                deviceService.isAndroidDeviceType() -> {
                    // Without the FCM library the Android branch falls back to a registrator built
                    // with no dependencies.
                    if (deviceService.hasFCMLibrary) {
                        t_2(
                            serviceProvider.getService<x_2>(),
                            serviceProvider.getService<LocationConfig>(),
                            serviceProvider.getService<d_2>(),
                            deviceService,
                        )
                    } else {
                        z_2()
                    }
                }

                else -> {
                    // Any device that is neither Fire OS nor Android ends up here.
                    y_2(
                        deviceService,
                        serviceProvider.getService<LocationConfig>(),
                    )
                }
            }
        }
}
