package util

// ApiUtils.logError(msg, throwable, tag) of the app logger.
typealias ApiUtils = app.session.core.Logger2
