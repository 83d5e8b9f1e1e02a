package device

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import java.io.File

/** Facts about the device that the device registration reports. */
object DeviceUtils {
    private val ROOT_MANAGER_PACKAGES = listOf(
        "com.topjohnwu.magisk",
        "eu.chainfire.supersu",
        "com.noshufou.android.su",
        "com.koushikdutta.superuser",
    )

    /** Whether a root manager app is installed: the registration's `root` flag. */
    @JvmStatic
    fun hasRequiredFeatures(packageManager: PackageManager): Boolean =
        ROOT_MANAGER_PACKAGES.any { packageName ->
            runCatching { packageManager.getPackageInfo(packageName, 0) }.isSuccess
        }

    /** "tablet" for a large or extra-large screen, else "phone" (NavigationHelper.collectDeviceInfo). */
    @JvmStatic
    fun getDeviceType(context: Context): String {
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "phone"
    }

    /** True when an su binary sits in one of the usual places (NavigationHelper.collectDeviceInfo). */
    @JvmStatic
    fun isRooted(): Boolean =
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su")
            .any { File(it).exists() }

    /** The display size in pixels, "widthxheight" (NavigationHelper.collectDeviceInfo). */
    @JvmStatic
    fun getScreenSize(context: Context): String {
        val metrics = context.resources.displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }
}
