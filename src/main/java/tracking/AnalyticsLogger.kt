package tracking

// The caller-tagged logger imported as tracking.AnalyticsLogger.
typealias AnalyticsLogger = app.logging.AnalyticsLogger
