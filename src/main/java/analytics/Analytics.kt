/*
 * Routes analytics events and user properties to a set of providers, keeping in app preferences
 * the times and flags that throttle or dedupe them. Construction starts AppsFlyer, optionally
 * keyed to the MixPanel distinct id. Event paths funnel into sendEvent, which drops already-sent
 * one-time events and forwards the rest to the providers each event lists. The daily-use,
 * permissions and accessibility checks compare stored times with the clock, send at most once per
 * interval or milestone, then store the new time or event name.
 */
package analytics

import analytics2.AppsFlyerProvider
import analytics2.MixPanelProvider
import app.core.AppPreferences
import app.nordevex.FeatureFlag
import app.nordevex.FeatureFlagRepository
import app.permissions.PermissionChecker
import app.session.core.Logger2
import com.appsflyer.AppsFlyerLib
import crash.CrashReporter
import java.util.concurrent.TimeUnit

class Analytics internal constructor(
    private val prefs: AppPreferences,
    private val providers: Set<AnalyticsProvider>,
    private val permissionChecker: PermissionChecker,
    featureFlagRepository: FeatureFlagRepository,
) {
    /**
     * Null when no AppsFlyer provider is supplied, and then the AppsFlyer SDK is not initialised
     * or started here.
     */
    val appsFlyerProvider = providers.filterIsInstance<AppsFlyerProvider>().firstOrNull()
    init {
        val mixpanelProvider = providers.filterIsInstance<MixPanelProvider>().firstOrNull()
        // The MixPanel id is read only when the flag is on; a missing id is logged and reported to
        // crash reporting, and AppsFlyer still starts, just without a customer user id.
        val customerUserId = if (featureFlagRepository.getBooleanFeature(
                FeatureFlag.CONNECT_APPS_FLYER_ON_MIXPANEL_DISTINCT_ID,
                false,
            )
        ) {
            val id = mixpanelProvider?.mixpanel?.distinctId
            if (id != null) {
                Logger2.info("MixPanel distinct id: $id, set as customerUserId", "Analytics")
            } else {
                val exception = IllegalStateException("MixPanel distinct id is null")
                Logger2.error("Failed to set customer user id: $exception", "Analytics")
                CrashReporter.getInstance().recordException(exception)
            }
            id
        } else {
            Logger2.info("Feature flag for integrating on MixPanel distinct id disabled", "Analytics")
            null
        }
        if (appsFlyerProvider != null) {
            Logger2.info("Init with customerUserId: $customerUserId", "AppsFlyerProvider")
            val context = appsFlyerProvider.context
            // The customer user id is set between init and start; a null or blank id leaves it
            // unset.
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, context)
            if (!customerUserId.isNullOrBlank()) {
                AppsFlyerLib.getInstance().setCustomerUserId(customerUserId)
            }
            AppsFlyerLib.getInstance().start(context)
        }
    }
    /**
     * Sums how long accessibility stays enabled across calls: each call while enabled adds the
     * time since the previous call, and a call while disabled only clears the start mark and keeps
     * the total. For example, enabled calls at 0h and 3h add 3h; if the call at 5h finds it
     * disabled, the 2h since the last call are not counted.
     */
    fun trackAccessibilityRetention() {
        val isA11yEnabled = permissionChecker.isAccessibilityEnabled()
        if (!isA11yEnabled) {
            Logger2.info("A11y disabled, clear last enabled time", "Analytics")
            prefs.lastA11yEnabledTimeMillis = 0L
            return
        }
        val newTimeMillis = System.currentTimeMillis()
        // Zero means there has been no enabled call since the last disabled one, so there is no
        // interval to add yet.
        if (prefs.lastA11yEnabledTimeMillis > 0) {
            val accessibilityDiff = newTimeMillis - prefs.lastA11yEnabledTimeMillis
            prefs.a11yEnabledTotalDurationMillis += accessibilityDiff
            Logger2.info("A11y enabled for another ${accessibilityDiff / minuteMillis}m, " +
                "total duration: ${prefs.a11yEnabledTotalDurationMillis / minuteMillis}m",
                "Analytics")
        } else {
            Logger2.info("A11y previously disabled, no duration to add", "Mobrofit")
        }
        prefs.lastA11yEnabledTimeMillis = newTimeMillis
        // With initialTime 0 the accumulated total itself is turned into days, so a total of 7.5
        // days gives enable_accessibility_day_7.
        val retentionEvent = getRetentionEvent(
            initialTime = 0,
            currentTime = prefs.a11yEnabledTotalDurationMillis,
            CompletionFragmentComponent.A11Y_ENABLED,
        )
        Logger2.info("A11y retention event: $retentionEvent", "Analytics")
        // Only the latest sent milestone name is kept; these events are not one-time, so this
        // comparison stops the same milestone from being sent on every call until the total
        // reaches the next one.
        val lastTrackedRetention = prefs.lastTrackedA11yRetentionEvent
        if (retentionEvent != null) {
            if (retentionEvent.name == lastTrackedRetention) {
                Logger2.info("The A11y same $lastTrackedRetention has already been sent," +
                    " don't track again", "Analytics")
            } else {
                this.trackEvent(retentionEvent)
                prefs.lastTrackedA11yRetentionEvent = retentionEvent.name
            }
        } else {
            Logger2.info("No a11y retention event to track", "Analytics")
        }
    }
    /**
     * Sends the daily active event at most once per day, and only while accessibility is enabled;
     * a missing stored time reads as 0, so the first enabled call sends.
     */
    fun trackActiveDau() {
        val message = if (permissionChecker.isAccessibilityEnabled()) {
            Logger2.info("Accessibility service enabled, check last dau tracking time", "Analytics")
            val lastDauTimeMillis =
                prefs.appPrefs.getLong("activeDauFirebaseEventTrackingTimeMillisKey", 0L)
            val timeSinceLastDauTracking = System.currentTimeMillis() - lastDauTimeMillis
            if (timeSinceLastDauTracking > dauIntervalMillis) {
                this.trackEvent(AnalyticsEvents.activeDauEvent)
                Logger2.info("Over ${dauIntervalMillis}ms since last dau event:" +
                    "$timeSinceLastDauTracking, send active_dau event", "Analytics")
                // The time is stored after tracking, and the early return skips the shared log
                // below.
                prefs.appPrefs.edit().putLong(
                    "activeDauFirebaseEventTrackingTimeMillisKey",
                    System.currentTimeMillis(),
                ).apply()
                return
            }
            "Time since last dau event tracking: ${timeSinceLastDauTracking}ms," +
                " smaller than ${dauIntervalMillis}ms, don't send"
        } else {
            "Accessibility service disabled, don't track dau"
        }
        Logger2.info(message, "Analytics")
    }
    /**
     * A one-time event is keyed by its name, plus the properties' text when
     * checkDataDuringOneTimeCheck is set; AnalyticsEvent always sets that flag to false, so the
     * key is just the name, e.g. retention_day_7. The key is marked before any provider is called
     * and shares one boolean store with one-time user property keys.
     */
    fun sendEvent(event: AnalyticsEvent, properties: Map<String, Any>) {
        if (event.isOneTimeEvent) {
            val dataString: String = if (event.checkDataDuringOneTimeCheck) {
                properties.toString()
            } else {
                ""
            }
            val uniqueKey = event.name + dataString
            if (prefs.readBoolean(uniqueKey)) {
                // This one time event has already been sent
                return
            } else {
                prefs.storeBoolean(uniqueKey, true)
            }
        }
        // A provider gets only events whose provider list includes its type; an event listing no
        // types goes nowhere and is reported below.
        providers.forEach { provider ->
            if (event.providers.contains(provider.providerType)) {
                provider.track(event, properties)
            }
        }
        if (event.providers.isEmpty()) {
            Logger2.error("Failed to send analytics event, no provider specified", "Analytics")
        }
    }
    /**
     * A one-time property uses its key alone as the dedupe flag, marked before sending, so later
     * values for that key are not sent. The last argument to setPeopleProperty is true for
     * repeatable properties and false for one-time ones.
     */
    fun setUserProperty(value: Any, key: String, oneTime: Boolean) {
        if (oneTime) {
            if (prefs.readBoolean(key)) {
                // This one user property has already been set
                return
            } else {
                prefs.storeBoolean(key, true)
            }
        }
        Logger2.info("Send user profile property: {$key: $value}, oneTime = $oneTime", "Analytics")
        providers.forEach { provider ->
            provider.setPeopleProperty(value, key, !oneTime)
        }
    }
    fun trackEvent(event: AnalyticsEvent) = sendEvent(event, HashMap())

    fun event(event: AnalyticsEvent) = trackEvent(event)

    /** Sends the event with the properties that have a value; null values are left out. */
    fun track(name: AnalyticsEvent, data: Map<String, Any?> = emptyMap()) {
        val properties = HashMap<String, Any>()
        data.forEach { (key, value) -> if (value != null) properties[key] = value }
        sendEvent(name, properties)
    }

    fun logEvent(event: AnalyticsEvent, properties: Map<String, Any?> = emptyMap()) = track(event, properties)

    fun trackWithProperties(event: AnalyticsEvent, properties: Map<String, Any?>) = track(event, properties)

    fun logEventWithProperties(event: AnalyticsEvent, properties: Map<String, Any?>) = track(event, properties)

    /** A repeatable user property. */
    fun setUserProperty(key: String, value: Any) = setUserProperty(value, key, false)

    fun trackRetentionEvent() = trackAccessibilityRetention()

    fun trackPermissionsState() = trackEnabledPermissions()

    fun identify(uid: String, signedOutUid: String?, isNewAccount: Boolean) {
        Logger2.info("Identify uid: $uid, new account: $isNewAccount", "Analytics")
        providers.forEach { provider -> provider.identify(uid, signedOutUid, isNewAccount) }
    }

    /** Forgets the signed-out user's identity in every provider. */
    fun signOutCurrentUser() {
        Logger2.info("Reset analytics identity", "Analytics")
        providers.forEach { provider -> provider.reset() }
    }

    /** Sends the events the providers still hold (run by the background status worker). */
    fun sendEvents() {
        providers.forEach { provider -> provider.flush() }
    }

    fun sendQueuedData() = sendEvents()

    fun sendBatchedData() = sendEvents()

    /**
     * Calls the same provider identify as identify, with email and emailParamsNeeded in the places
     * of signedOutUid and isNewAccount.
     */
    fun setUserId(uid: String, email: String?, emailParamsNeeded: Boolean) {
        Logger2.info("Setting uid: $uid", "Analytics")
        providers.forEach { provider -> provider.identify(uid, email, emailParamsNeeded) }
    }
    /**
     * Reports enabled permissions at most once per day; a stored time of 0 makes the first call
     * send, and the time is stored only after the report returns, so a throwing report is tried
     * again on the next call.
     */
    fun trackEnabledPermissions() {
        val lastPermissionsTimeMillis = prefs.lastPermissionsEventMillis
        val timeSinceLastPermissionsTracking = System.currentTimeMillis() - lastPermissionsTimeMillis
        if (timeSinceLastPermissionsTracking > permissionsIntervalMillis) {
            trackEnabledPermissions(permissionChecker.getEnabledFeatures())
            Logger2.info("Over ${permissionsIntervalMillis}ms since last permissions event:" +
                "$timeSinceLastPermissionsTracking, send enabled permissions user property",
                "Analytics")
            prefs.lastPermissionsEventMillis = System.currentTimeMillis()
        } else {
            Logger2.info("Time since enabled permissions tracking:" +
                " ${timeSinceLastPermissionsTracking}ms, smaller than ${permissionsIntervalMillis}ms, don't send",
                "Analytics")
        }
    }
    companion object {
        /** The shop web view's events, under the names the shopping screens read. */
        val CASHBACK_VIEW: AnalyticsEvent
            get() = AnalyticsEvents.shoppingWebViewScreenView
        val CASHBACK_TAP_CLOSE: AnalyticsEvent
            get() = AnalyticsEvents.shoppingWebViewCloseClick

        // The Java-style forms callers use: Analytics.track(analytics, event).
        @JvmStatic
        @JvmOverloads
        fun track(analytics: Analytics, event: AnalyticsEvent, properties: Map<String, Any?> = emptyMap()) =
            analytics.track(event, properties)

        @JvmStatic
        fun trackEvent(analytics: Analytics, event: AnalyticsEvent) = analytics.trackEvent(event)

        @JvmStatic
        @JvmOverloads
        fun logEvent(analytics: Analytics, event: AnalyticsEvent, properties: Map<String, Any?> = emptyMap()) =
            analytics.logEvent(event, properties)

        @JvmStatic
        fun event(analytics: Analytics, event: AnalyticsEvent) = analytics.trackEvent(event)

        /**
         * Both intervals are one day (86,400,000 ms), and the checks send only when strictly more
         * has passed.
         */
        private val dauIntervalMillis = TimeUnit.DAYS.toMillis(1)
        private val permissionsIntervalMillis = TimeUnit.DAYS.toMillis(1)
        private val retentionDays = listOf(2, 4, 6, 8, 10, 12, 14, 21, 30, 60, 90)
        private val shortRetentionDays = listOf(2, 7, 14, 30, 60, 90) // days to track enable a11y retention
        /**
         * Kept as a float so the logs show fractional minutes, e.g. 90,000 ms prints as 1.5m.
         */
        private val minuteMillis = TimeUnit.MINUTES.toMillis(1).toFloat()
        /**
         * Picks the highest milestone that the elapsed whole days have reached, or null below the
         * first. The threshold is the day itself for accessibility and one day less otherwise: 13
         * days gives enable_accessibility_day_7 for accessibility but retention_day_14 otherwise,
         * since 13 >= 14 - 1. lastOrNull relies on both lists being ascending.
         */
        private fun getRetentionEvent(
            initialTime: Long,
            currentTime: Long,
            eventType: CompletionFragmentComponent,
        ): AnalyticsEvent? {
            val diff = currentTime - initialTime
            val diffDays = TimeUnit.MILLISECONDS.toDays(diff)
            Logger2.info("Checking retention of type $eventType," +
                " initialTime=$initialTime, currentTime=$currentTime, diff=$diff($diffDays days)",
                "Analytics")
            val isA11y = eventType == CompletionFragmentComponent.A11Y_ENABLED
            val days = if (isA11y) shortRetentionDays else retentionDays
            val sign = if (isA11y) 0 else 1
            val foundDay = days.lastOrNull { retentionDay -> diffDays >= retentionDay - sign }
                ?: return null
            // Only the non-accessibility events are one-time; accessibility milestones rely on the
            // caller's stored name to avoid repeats.
            return if (isA11y) {
                AnalyticsEvent(
                    name = "enable_accessibility_day_$foundDay",
                    providers = EventProviders.standard,
                )
            } else {
                AnalyticsEvent(
                    name = "retention_day_$foundDay",
                    providers = EventProviders.standard,
                    isOneTimeEvent = true,
                )
            }
        }
        /**
         * Registers the value with every provider and overwrites any existing one; since it is
         * declared in the companion, callers need the companion in scope to use it.
         */
        fun Analytics.setSuperProperty(key: String, value: Any) {
            Logger2.info("Setting super property: {$key: $value}, rewriteIfSet = true", "Analytics")
            providers.forEach { provider -> provider.registerSuperProperty(value, key, true) }
        }
    }
}
