package device

import android.content.pm.PackageInfo

/** A snapshot of the device and the app installed on it (NavigationHelper.collectDeviceInfo). */
data class DeviceInfo(
    val profile: DeviceProfile,
    val batteryLevel: Double,
    val screenSize: String,
    val isCharging: Boolean,
    val deviceType: String,
    val isRooted: Boolean,
    val androidId: String?,
    val packageName: String,
    val applicationLabel: CharSequence,
    val packageInfo: PackageInfo?
)
