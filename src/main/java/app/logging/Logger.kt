package app.logging

import app.session.core.Logger2

// Names under which the app loggers are imported in this package.
typealias Logger = Logger2

fun logError(message: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.logError(message, tag)
