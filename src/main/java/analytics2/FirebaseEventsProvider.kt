/*
 * Sends events to Firebase Analytics, turning the property map into a Bundle because Firebase
 * takes typed parameters rather than a map. Only Float, Int and String values are copied. Any
 * other type is reported to CrashReporter and dropped, and the event is still logged. Identity,
 * reset and property registration are no-ops.
 */
package analytics2

import android.os.Bundle
import analytics.AnalyticsEvent
import analytics.AnalyticsProvider
import analytics.AnalyticsProviderType
import app.session.core.Logger2
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import crash.CrashReporter

class FirebaseEventsProvider : AnalyticsProvider {
    override val providerType: AnalyticsProviderType = AnalyticsProviderType.Firebase

    override fun track(event: AnalyticsEvent, properties: Map<String, Any>) {
        Logger2.debug("Sending event to Firebase: ${event.name} with props: $properties", "FirebaseEventsProvider")
        val firebaseAnalytics = Firebase.analytics
        val eventName = event.name
        // An empty map sends the event with null parameters instead of an empty Bundle.
        val eventParams = if (properties.isEmpty()) null else Bundle().apply {
            // Each entry is matched by runtime type; a Long, Double or Boolean value, for example,
            // falls to the else branch, is reported as an exception and is left out of the Bundle.
            properties.forEach { (key, value) ->
                when (value) {
                    is Float -> putFloat(key, value)
                    is Int -> putInt(key, value)
                    is String -> putString(key, value)
                    // The declared value type excludes null, so this only catches nulls arriving
                    // through unchecked Java code; they are logged and skipped.
                    null -> Logger2.warn("Null value for key: $key, ignore", "FirebaseEventsProvider")
                    else -> IllegalArgumentException("Unexpected type of Firebase analytics value: ${value::class.java.simpleName} for key: $key")
                        .let { CrashReporter.getInstance().recordException(it) }
                }
            }
        }
        firebaseAnalytics
            .logEvent(eventName, eventParams)
    }

    override fun identify(uid: String, signedOutUid: String?, isNewAccount: Boolean) {
        //not supported
    }

    override fun reset() {
        //not supported
    }

    override fun registerSuperProperty(property: Any, key: String, rewrite: Boolean) {
        //not supported
    }

    override fun setPeopleProperty(property: Any, key: String, rewriteIfSet: Boolean) {
        //not supported
    }
}
