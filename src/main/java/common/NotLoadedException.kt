package common

/**
 * The failure a section holds before its data has been loaded the first time; [name] names the
 * type that is still missing.
 */
class NotLoadedException(val name: String) : Exception("$name is not loaded yet")
