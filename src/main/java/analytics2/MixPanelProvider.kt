/*
 * Sends events, super properties and profile properties to one Mixpanel instance created at
 * construction, and keeps its identity in step with the app's user. On creation it copies a
 * non-blank stored app uid into two profile properties without overwriting them. identify either
 * aliases the anonymous id to a new account or switches to an existing uid; reset clears identity
 * and super properties.
 */
package analytics2

import android.content.Context
import analytics.AnalyticsEvent
import analytics.AnalyticsProvider
import analytics.AnalyticsProviderType
import app.core.AppPreferences
import app.session.core.Logger2
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

class MixPanelProvider(
    context: Context,
    prefs: AppPreferences,
) : AnalyticsProvider {

    override val providerType: AnalyticsProviderType = AnalyticsProviderType.Mixpanel

    /**
     * The false argument is Mixpanel's opt-out-by-default flag, so tracking starts enabled.
     */
    val mixpanel: MixpanelAPI = MixpanelAPI.getInstance(context, MP_TOKEN, false)

    init {
        // tag the profile with the stored app uid, without overwriting existing values
        prefs
            .appUid
            ?.takeIf { it.isNotBlank() }
            ?.let {
                setPeopleProperty(it, "BrandBee UUID", false)
                setPeopleProperty(it, "\$onesignal_user_id", false)
            }
    }

    override fun track(event: AnalyticsEvent, properties: Map<String, Any>) {
        val jsonProperties: JSONObject = JSONObject(properties)
        Logger2.debug("Sending event to MixPanel: ${event.name}:$jsonProperties", "MixPanelProvider")
        mixpanel.track(event.name, jsonProperties)
    }

    override fun registerSuperProperty(property: Any, key: String, rewrite: Boolean) {
        val superProperties: JSONObject = JSONObject().apply { put(key, property) }
        Logger2.debug("Setting MixPanel super property: $key:$property", "MixPanelProvider")
        // With rewrite true the property is always registered; otherwise it is registered only if
        // absent, and not at all while the user has opted out.
        when {
            rewrite -> mixpanel.registerSuperProperties(superProperties)
            !mixpanel.hasOptedOutTracking() -> mixpanel.registerSuperPropertiesOnce(superProperties)
        }
    }

    override fun identify(uid: String, signedOutUid: String?, isNewAccount: Boolean) {
        Logger2.debug("Setting MixPanel identity to uid $uid, newAccountCreated:$isNewAccount, signedOutUid:$signedOutUid", "MixPanelProvider")
        if (mixpanel.distinctId == uid) return // already logged in same user, do nothing
        // For a new account, alias links the new uid to the current anonymous distinctId so events
        // sent before sign-up stay with the same user.
        if (isNewAccount) {
            Logger2.debug("New user, setting MixPanel alias: uid $uid to previous distinctId ${mixpanel.distinctId}", "MixPanelProvider")
            mixpanel.alias(uid, mixpanel.distinctId)
        } else {
            Logger2.debug("Existing account, setting MixPanel identity to uid $uid", "MixPanelProvider")
            mixpanel.identify(uid)
        }
        //update identity
        mixpanel.people?.identify(uid)
    }

    override fun reset() {
        Logger2.debug("Reset MixPanel identity due to sign out", "MixPanelProvider")
        // clean up super properties and identity
        mixpanel.reset()
    }

    override fun setPeopleProperty(property: Any, key: String, rewriteIfSet: Boolean) {
        mixpanel
            .people
            ?.apply {
                Logger2.debug("Sending MixPanel profile property: $key:$property, rewriteIfSet = $rewriteIfSet", "MixPanelProvider")
                // setOnce leaves an existing profile value untouched, while set overwrites it.
                if (rewriteIfSet) set(key, property) else setOnce(key, property)
            }
            ?: Logger2.warn("Failed to send MixPanel profile property: $key:$property", "MixPanelProvider")
    }

    override fun flush() {
        mixpanel.flush()
    }

    companion object {
        private const val MP_TOKEN = "YOUR_MIXPANEL_TOKEN"
    }
}
