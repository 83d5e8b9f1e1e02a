package app.util

import android.content.Intent

/** The intent's extras as "key=value" pairs, for logs and error messages. */
@Suppress("DEPRECATION")
fun Intent.toStringExtras(): String {
    val extras = extras ?: return "{}"
    return extras.keySet().joinToString(prefix = "{", postfix = "}") { key -> "$key=${extras.get(key)}" }
}
