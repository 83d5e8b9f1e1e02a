/*
 * Chains a view's existing click listener with mapped-event logging. Each click goes first to the
 * listener that was present when this object was built, and then the event is logged if the weakly
 * held root and host views still exist. CrashShieldHandler wraps the handler, so errors are
 * handled and not thrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.analytics.viewmapping

import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.internal.EventBinding
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.lang.ref.WeakReference

/** Chains the original click listener with mapped-view tracking. */
class MappedViewClickListener(
    private val mapping: EventBinding,
    rootView: android.view.View,
    hostView: android.view.View
) : android.view.View.OnClickListener {
    private val rootRef = WeakReference(rootView)
    private val hostRef = WeakReference(hostView)
    val enabled = true
    /**
     * Fetched from the host at construction; null means there is nothing to forward to.
     */
    private val originalListener = ViewHierarchy.getExistingOnClickListener(hostView)
    override fun onClick(view: android.view.View) {
        // After this listener is marked as crashing, clicks are ignored entirely, including the
        // original listener.
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        originalListener?.onClick(view)
        val root = rootRef.get()
        val host = hostRef.get()
        if (root != null && host != null) {
            CodelessLoggingEventListener.logEvent(mapping, root, host)
        }
        } catch (t: Throwable) { CrashShieldHandler.handleThrowable(t, this) }
    }
}
