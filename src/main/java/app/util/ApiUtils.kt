package app.util

/**
 * Small string helpers for generated toString() methods.
 */
object ApiUtils {
    /** Appends [value] and the closing [end] character to [builder] and returns the text. */
    @JvmStatic
    fun buildDescription(builder: StringBuilder, value: Int, end: Char): String =
        builder.append(value).append(end).toString()
}
