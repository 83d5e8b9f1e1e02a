/*
 * Chooses which location controller the service provider builds: a GMS-backed controller on
 * Android devices that have the GMS location library, an HMS-backed one on Huawei devices that
 * have the HMS library, and otherwise a null controller. The file-level suppression lets this code
 * reach internal SDK members from outside their module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.location

import com.onesignal.common.services.ServiceProvider
import com.onesignal.core.internal.application.IApplicationService
import com.onesignal.core.internal.device.IDeviceService
import com.onesignal.location.internal.common.LocationUtils
import com.onesignal.location.internal.controller.ILocationController
import com.onesignal.location.internal.controller.impl.GmsLocationController
import com.onesignal.location.internal.controller.impl.HmsLocationController
import com.onesignal.location.internal.controller.impl.IFusedLocationApiWrapper
import com.onesignal.location.internal.controller.impl.NullLocationController

internal object LocationControllerFactory : (ServiceProvider) -> ILocationController {
    override fun invoke(it: ServiceProvider): ILocationController {
        val deviceService = it.getService(IDeviceService::class.java) as IDeviceService

        // The GMS branch is checked first, so a device that passes both checks gets the GMS
        // controller.
        return if (deviceService.isAndroidDeviceType && LocationUtils.hasGMSLocationLibrary()) {
            GmsLocationController(
                it.getService(IApplicationService::class.java),
                it.getService(IFusedLocationApiWrapper::class.java)
            )
        } else if (deviceService.isHuaweiDeviceType && LocationUtils.hasHMSLocationLibrary()) {
            HmsLocationController(it.getService(IApplicationService::class.java))
        } else {
            NullLocationController()
        }
    }
}
