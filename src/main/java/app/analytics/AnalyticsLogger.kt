package app.analytics

// The caller-tagged logger (log, logException) as imported from this package.
typealias AnalyticsLogger = app.logging.AnalyticsLogger
