/*
 * create fills the profile from Build and the context's configuration, storing the first
 * configured locale as a BCP 47 tag such as en-GB.
 */
package device

import android.content.Context
import android.os.Build
import java.util.Locale

/** Make, model, OS and locale of the device. */
data class DeviceProfile(
    val manufacturer: String,
    val model: String,
    val osVersion: String,
    val sdkInt: Int,
    val locale: String
) {
    companion object {
        fun create(context: Context): DeviceProfile {
            // Falls back to the default locale when the list's first entry is null.
            val locale = context.resources.configuration.locales.get(0) ?: Locale.getDefault()
            return DeviceProfile(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, locale.toLanguageTag())
        }
    }
}
