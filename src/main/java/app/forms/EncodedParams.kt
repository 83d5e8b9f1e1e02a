/*
 * Collects parameters as "key=value" strings with UTF-8 URL-encoded values, and finds an entry's
 * value by type while holding the instance's lock.
 */
package app.forms

import params.ParamCollector
import java.net.URLEncoder
import java.util.Locale
import sdk.ParamLookup
import encoding.EncodedParam

class EncodedParams(
    val entries: ArrayList<Any> = ArrayList()
) : ParamCollector, ParamLookup {

    // The variant does not change the initial state.
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    override fun addParam(key: String, value: String) {
        // Only the value is encoded and the key goes in unchanged; for example, value "a b" is
        // stored as "a+b".
        val formatted = String.format(
            Locale.US,
            "%s=%s",
            key,
            URLEncoder.encode(value, "UTF-8")
        )

        entries.add(formatted)
    }

    fun findByType(type: Class<*>): EncodedParam? = synchronized(this) {
        for (index in entries.indices) {
            val entry = entries[index] as ParamEntry
            val entryType = entry.type

            // The first match in list order wins, and null is returned if none matches.
            if (entryType.isAssignableFrom(type)) {
                return entry.value
            }
        }

        null
    }
}
