package app.repository

import android.content.Context
import android.net.Uri
import app.core.AppPreferences
import app.session.core.Logger2
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/**
 * The Play install referrer (the query string the store link carried), read once from the Play
 * Store and kept in prefs; the parameters of it (invite_friend, HistoryLP...) go with the device
 * registration.
 */
class InstallReferrerRepository(
    private val context: Context,
    private val prefs: AppPreferences,
) {
    /** Asks the Play Store for the referrer unless it is stored already. */
    fun fetchReferrer() {
        if (prefs.installReferrerUrl != null) return
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                try {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        prefs.installReferrerUrl = client.installReferrer.installReferrer
                    } else {
                        Logger2.warn("Install referrer not available, code $responseCode", "InstallReferrerRepository")
                    }
                } catch (e: Exception) {
                    Logger2.warn("Failed to read install referrer: $e", "InstallReferrerRepository")
                } finally {
                    client.endConnection()
                }
            }

            override fun onInstallReferrerServiceDisconnected() {}
        })
    }

    /** The value of [name] in the stored referrer, or null. */
    fun getReferrerParam(name: String): String? {
        val referrer = prefs.installReferrerUrl ?: return null
        return Uri.parse("https://referrer/?$referrer").getQueryParameter(name)?.takeIf { it.isNotBlank() }
    }
}
