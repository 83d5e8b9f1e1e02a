package app.analytics

// Analytics as typed from this package.
typealias AnalyticsTracker = analytics.Analytics
