package app.common

/**
 * Stands for "not loaded yet" in a Result: a state flow starts as a failure with this exception
 * until the first fetch result arrives. [className] names the data being loaded.
 */
class LoadingException(val className: String) : Exception("$className is loading")
