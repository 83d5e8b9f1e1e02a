package app.auth2

import app.session.core.Logger2

/** Logs a failed request of the user repositories: the message with the error appended. */
internal fun logError(t: Throwable, msg: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.error(msg + t, tag)
