package app.analytics.viewmapping

import app.crash.CrashGuard
import app.mapping.ViewListeners
import app.mapping.ViewMapping
import java.lang.ref.WeakReference

/** Chains the original click listener with mapped-view tracking. */
class MappedViewClickListener(
    private val mapping: ViewMapping,
    rootView: android.view.View,
    hostView: android.view.View
) : android.view.View.OnClickListener {
    /**
     * Weak references let the views be collected; logging is skipped once either is gone.
     */
    private val rootRef = WeakReference(rootView)
    private val hostRef = WeakReference(hostView)
    val enabled = true
    /**
     * Captured at construction so the original click behaviour still runs before logging.
     */
    private val originalListener = ViewListeners.getExistingOnClickListener(hostView)
    override fun onClick(view: android.view.View) {
        if (CrashGuard.isGuarded(this)) return
        // Any throwable, including from the original listener, is reported, not propagated.
        try {
        if (CrashGuard.isGuarded(this)) return
        originalListener?.onClick(view)
        val root = rootRef.get()
        val host = hostRef.get()
        if (root != null && host != null) {
            CompletionFragmentComponent.logEvent(mapping, root, host)
        }
        } catch (t: Throwable) { CrashGuard.report(this, t) }
    }
}
