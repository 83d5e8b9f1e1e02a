package app.session.core

// Names under which the app loggers are imported in this package.
typealias Logger = Logger2
typealias AnalyticsLogger = app.logging.AnalyticsLogger
