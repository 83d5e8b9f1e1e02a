package app.analytics

// The event list as read from this package (AnalyticsEvent.CREATE_ACCOUNT_DIALOG_SHOWN ...).
typealias AnalyticsEvent = analytics.AnalyticsEvents
