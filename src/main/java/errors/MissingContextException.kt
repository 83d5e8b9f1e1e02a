package errors

/** Thrown or reported when a fragment has no context (it is not attached). */
class MissingContextException(message: String = "Fragment is not attached to a context") : IllegalStateException(message)
