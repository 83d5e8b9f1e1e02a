package extensions

import app.logging.AnalyticsLogger

/** Logs an error tagged with the caller's class name. */
fun Any.logError(msg: String) = AnalyticsLogger.logError(this, msg)
