/*
 * Handles lifecycle events in one of two ways, picked by kind. Kind 0 removes a RegisteredProvider
 * from a ProviderRegistry. Any other kind treats owner as a LifecycleController and delivery as a
 * Job, and changes queue flags each time the lifecycle moves.
 */
package app.collection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

// kind 0 removes the provider on destroy; any other kind drives a LifecycleController
class LifecycleEventAdapter(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val delivery: Any?,
) : LifecycleEventObserver {
    /**
     * The casts are chosen by kind, so an owner/delivery pair that does not match its kind throws
     * ClassCastException on the first event, not when the adapter is built.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val registry = owner as ProviderRegistry
                val provider = delivery as RegisteredProvider
                // This kind ignores every event but ON_DESTROY.
                if (event == Lifecycle.Event.ON_DESTROY) registry.removeProvider(provider)
            }
            else -> {
                val controller = owner as LifecycleController
                val job = delivery as Job
                // On DESTROYED, job.c(null) runs before controller.finish(), and the queue flags
                // are left as they are.
                if (source.lifecycle.b() == Lifecycle.State.DESTROYED) {
                    job.c(null)
                    controller.finish()
                } else {
                    // If cmp is below zero, queue.a is set. At zero or above, a set queue.a is
                    // cleared and queue.a() is called, but only while queue.b is false; otherwise
                    // the dispatcher cannot resume and this throws.
                    val cmp = source.lifecycle.b().compareTo(controller.b)
                    val queue = controller.c
                    if (cmp < 0) queue.a = true
                    else if (queue.a) {
                        if (!queue.b) {
                            queue.a = false
                            queue.a()
                        } else {
                            throw IllegalStateException("Cannot resume a finished dispatcher")
                        }
                    }
                }
            }
        }
    }
}
