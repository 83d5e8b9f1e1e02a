package app.location

import app.library.LibraryChecker
import app.services.DeviceService
import app.services.DeviceServiceKey
import app.services.ServiceProvider
import com.onesignal.location.internal.controller.impl.A_2
import com.onesignal.location.internal.controller.impl.m_2
import com.onesignal.location.internal.controller.impl.y_2
import com.onesignal.location.internal.controller.impl.z_2

internal object LocationControllerFactory : (ServiceProvider) -> LocationController {
    override fun invoke(it: ServiceProvider): LocationController {
        val deviceService = it.getService(DeviceServiceKey::class.java) as DeviceService

        // Android with the GMS location library is checked first, so a device matching both types
        // takes this branch.
        return if (deviceService.isAndroidDeviceType && LibraryChecker.hasGMSLocationLibrary()) {
            m_2(
                it.getService(LocationConfig::class.java),
                it.getService(z_2::class.java)
            )
        } else if (deviceService.isHuaweiDeviceType && LibraryChecker.hasHMSLocationLibrary()) {
            y_2(it.getService(LocationConfig::class.java))
        } else {
            // Used when neither platform location library is present, for example a Huawei device
            // without HMS.
            A_2()
        }
    }
}
