package events

import analytics.Analytics
import analytics.AnalyticsEvent

object EventHelper {
    /** Sends [event] with the one property [key] = [value]. */
    @JvmStatic
    fun trackProperty(key: String, value: Any, analytics: Analytics, event: AnalyticsEvent) {
        analytics.track(event, mapOf(key to value))
    }
}
