/*
 * Gathers device details used when building requests: the advertising id, the carrier name, the
 * Android id, the installed package names and the feature flag. The advertising id is read on the
 * injected dispatcher. Lookups that can fail or return nothing fall back to an empty string, so
 * callers always get a non-null value.
 */
package app.auth2

import android.content.Context
import android.content.Intent
import device.DeviceUtils
import android.provider.Settings
import android.telephony.TelephonyManager
import app.session.core.AnalyticsLogger
import app.session.core.Logger2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeviceInfoSource(
    private val context: Context,
    private val defaultDispatcher: CoroutineDispatcher,
) : PlaytimeRequestBuilder {
    /**
     * Resolved on first use and then reused. It is null when the service is not a
     * TelephonyManager, and in that case both operator names read as null.
     */
    private val telephonyManager =
        lazy {
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        }

    /**
     * The advertising-id lookup blocks, so it runs on defaultDispatcher instead of the caller's
     * thread. Any Throwable, including a null id, is logged and yields an empty string.
     */
    override suspend fun getAdvertisingId(): String =
        withContext(defaultDispatcher) {
            try {
                AdvertisingIdClient
                    .getAdvertisingIdInfo(context)
                    .id ?: ""
            } catch (e: Throwable) {
                AnalyticsLogger.logError(this, "Failed to get AdvertisingIdClient.Info: $e")
                ""
            }
        }

    /**
     * Prefers the network operator name, then the SIM operator name. For example, a network name
     * of "" and a SIM name of "Acme" gives "Acme". When both are null or empty, an error is logged
     * and "" is returned.
     */
    override fun getCarrierName(): String {
        var name: String? = ""
        val targetSimName = telephonyManager.value?.networkOperatorName
        val simName = telephonyManager.value?.simOperatorName

        when {
            !targetSimName.isNullOrEmpty() -> {
                name = targetSimName
                Logger2.d("Using network operator name: $targetSimName")
            }

            !simName.isNullOrEmpty() -> {
                name = simName
                Logger2.d("Using sim operator name: $simName")
            }

            else -> {
                Logger2.e("Failed to obtain carrier name", "Mobrofit")
            }
        }

        return name ?: ""
    }

    /** The device's Android id; an empty string when the system gives none. */
    fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** Package names of the launchable apps installed on the device. */
    fun getInstalledApps(): List<String> =
        context.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN, null), 0)
            .map { it.activityInfo.packageName }
            .distinct()

    /** The registration's `root` flag (see DeviceUtils.hasRequiredFeatures). */
    fun hasRequiredFeatures(): Boolean = DeviceUtils.hasRequiredFeatures(context.packageManager)
}
