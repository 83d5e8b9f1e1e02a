package analytics

/** The analytics services an event can be sent to. */
enum class AnalyticsProviderType {
    AppsFlyer,
    Mixpanel,
    Firebase
}
