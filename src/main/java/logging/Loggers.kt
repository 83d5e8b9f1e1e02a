/*
 * Gives the app logger several alias names, plus top-level functions that forward a message and a
 * tag (defaulting to Logger2.DEFAULT_TAG) to its log, debug, info, warn and error calls; the
 * overloads taking an owner go to AnalyticsLogger instead.
 */
package logging

import app.session.core.Logger2

// Names under which the app logger (app.session.core.Logger2) is imported.
typealias Logger = Logger2
typealias AppLogger = Logger2
typealias AppLog = Logger2
typealias Logging = Logger2
typealias Logs = Logger2

fun log(message: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.log(message, tag)

fun logD(message: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.debug(message, tag)

fun logI(message: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.info(message, tag)

fun logW(message: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.warn(message, tag)

/**
 * logW and logWarning both call warn, just as logD and logDebug both call debug.
 */
fun logWarning(message: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.warn(message, tag)

fun logDebug(message: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.debug(message, tag)

fun logError(message: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.error(message, tag)

fun logDebug(owner: Any, msg: String) = AnalyticsLogger.logDebug(owner, msg)

fun logError(owner: Any, msg: String) = AnalyticsLogger.logError(owner, msg)
