/*
 * Reads the secure ANDROID_ID setting through the context's content resolver and returns an empty
 * string when it is null.
 */
package app.domain

import android.content.Context
import android.provider.Settings

class GetDeviceIdUseCase(@JvmField val context: Context) {

    fun getDeviceId(): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
