package analytics

/** Event helpers called through this name. */
object AnalyticsCommons {

    @JvmStatic
    @JvmOverloads
    fun trackCustom(analytics: Analytics, event: AnalyticsEvent, properties: Map<String, Any?> = emptyMap()) =
        analytics.track(event, properties)
}

/** The properties of a shop page: its name and URL. */
fun storeItemProps(name: String?, url: String?): Map<String, Any?> = advertiserProperties(name, url)
