/*
 * Forwards analytics events to the AppsFlyer SDK singleton using the supplied context, and exposes
 * the AppsFlyer device id. Identity, reset, super properties and profile properties are accepted
 * but ignored, so callers can treat it like any other AnalyticsProvider.
 */
package analytics2

import android.content.Context
import analytics.AnalyticsEvent
import analytics.AnalyticsProvider
import analytics.AnalyticsProviderType
import app.session.core.Logger2
import com.appsflyer.AppsFlyerLib

class AppsFlyerProvider(
    override val context: Context
) : AnalyticsProvider {

    override val providerType: AnalyticsProviderType = AnalyticsProviderType.AppsFlyer

    override fun track(event: AnalyticsEvent, properties: Map<String, Any>) {
        Logger2.debug("Sending event to AppsFlyer: ${event.name} with props: $properties", "AppsFlyerProvider")
        // The property map is passed to the SDK as is, with no per-type conversion.
        AppsFlyerLib.getInstance().logEvent(context, event.name, properties)
    }

    /** The AppsFlyer device id. */
    fun getAppsFlyerUID(): String? = AppsFlyerLib.getInstance().getAppsFlyerUID(context)

    override fun identify(uid: String, signedOutUid: String?, isNewAccount: Boolean) {
        // not supported
    }

    override fun reset() {
        // not supported
    }

    override fun registerSuperProperty(property: Any, key: String, rewrite: Boolean) {
        // not supported
    }

    override fun setPeopleProperty(property: Any, key: String, rewriteIfSet: Boolean) {
        // not supported
    }
}
