package tracking

// The event list as read from this package (AnalyticsEvent.SIGN_UP_VIEWED ...).
typealias AnalyticsEvent = analytics.AnalyticsEvents
