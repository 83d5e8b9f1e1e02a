package logging

// The caller-tagged logger as imported from this package.
typealias AnalyticsLogger = app.logging.AnalyticsLogger
