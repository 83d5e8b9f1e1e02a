package common

import app.session.core.Logger2

// common.Logger is the caller-tagged logger (Logger.log(this, msg)).
typealias Logger = app.logging.AnalyticsLogger

fun logE(message: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.error(message, tag)
