/*
 * Forwards internal events to an optional EventSink and logs any exception instead of throwing it,
 * so a null delegate makes send do nothing. The companion holds a shared volatile instance and a
 * registry.
 */
package app.playtime

import android.content.Context
import registry.ComponentRegistry

class EventManager(val delegate: EventSink?) {
    fun send(context: Context, event: InternalEvent) {
        try {
            delegate?.sendEvent(context, event)
        } catch (e: Exception) {
            AppLog.warn("EventManager", e, "unable to send " + event.name + " event")
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: EventManager? = null

        @JvmField
        val retryPolicy: ComponentRegistry = ComponentRegistry(29, 0)
    }
}
