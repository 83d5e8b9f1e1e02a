package analytics

import android.content.Context

/** An analytics service that events and user properties are sent to. */
interface AnalyticsProvider {

    val providerType: AnalyticsProviderType

    /** The context the provider's SDK runs with (null where it needs none). */
    val context: Context?
        get() = null

    fun track(event: AnalyticsEvent, properties: Map<String, Any>)

    fun identify(uid: String, signedOutUid: String?, isNewAccount: Boolean)

    /** Forgets the identity and super properties (on sign-out). */
    fun reset()

    fun registerSuperProperty(property: Any, key: String, rewrite: Boolean)

    fun setPeopleProperty(property: Any, key: String, rewriteIfSet: Boolean)

    /** Sends the events the SDK still holds (nothing to do where the SDK sends at once). */
    fun flush() {}
}
