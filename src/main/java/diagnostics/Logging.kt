package diagnostics

import app.session.core.Logger2

// The app logger imported as diagnostics.Logging.
typealias Logging = Logger2

fun logError(message: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.logError(message, tag)
