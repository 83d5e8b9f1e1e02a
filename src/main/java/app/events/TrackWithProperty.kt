package app.events

import analytics.Analytics
import analytics.AnalyticsEvent

/** Tracks [event] with the one property [key] = [value]. */
fun trackWithProperty(key: String, value: Any?, analytics: Analytics, event: AnalyticsEvent) =
    analytics.track(event, mapOf(key to value))
