package errors

/** A failure the app has already shown to the user; the screens don't report it again. */
class HandledError(cause: Throwable? = null) : Exception(cause)
