package reporting

// Names under which the crash reporter and the caller-tagged logger are imported in this package.
typealias CrashReporter = crash.CrashReporter
typealias AnalyticsLogger = app.logging.AnalyticsLogger
