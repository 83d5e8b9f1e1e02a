/*
 * Wraps an AdapterView's item click handling. Each item click first goes to the listener that was
 * present when this object was built, and then the mapped event is logged. Root and host views are
 * held weakly, so logging stops once either view has been collected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.analytics.viewmapping

import android.widget.AdapterView
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.internal.EventBinding
import java.lang.ref.WeakReference

/** Chains the original item click listener with mapped-view tracking. */
class MappedItemClickListener(
    private val mapping: EventBinding,
    rootView: android.view.View,
    hostView: AdapterView<*>
) : AdapterView.OnItemClickListener {
    private val rootRef = WeakReference(rootView)
    private val hostRef = WeakReference(hostView)
    val enabled = true
    /**
     * Read once at construction, so a listener assigned to the host afterwards is not chained.
     */
    private val originalListener = hostView.onItemClickListener
    override fun onItemClick(parent: AdapterView<*>?, view: android.view.View, position: Int, id: Long) {
        originalListener?.onItemClick(parent, view, position, id)
        val root = rootRef.get()
        val host = hostRef.get()
        // Logging needs both weak references to still be alive; the original listener has already
        // run either way.
        if (root != null && host != null) {
            CodelessLoggingEventListener.logEvent(mapping, root, host)
        }
    }
}
