/*
 * Holds a named event with its source channel, two key-value maps and optional params. Equality
 * and hashing cover all five fields, so two events built from equal values act as the same key in
 * sets and maps.
 */
package app.playtime

import io.privonor.sdk.PlaytimeParams
import telemetry.event.EventSource

class InternalEvent @JvmOverloads constructor(
    val name: String,
    val channel: EventSource = EventSource.USER,
    val extras: Map<String, Any?> = emptyMap(),
    val contexts: Map<String, Any?> = emptyMap(),
    val params: PlaytimeParams? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val other = other as? InternalEvent ?: return false

        if (name != other.name) return false
        if (channel != other.channel) return false
        if (extras != other.extras) return false
        if (contexts != other.contexts) return false
        if (params != other.params) return false

        return true
    }

    /**
     * Mixes the same five fields that equals compares, so equal events always hash alike; a null
     * params adds 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + extras.hashCode()
        result = 31 * result + contexts.hashCode()
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Internal(name=$name, channel=$channel, extras=$extras, contexts=$contexts, params=$params)"
}
