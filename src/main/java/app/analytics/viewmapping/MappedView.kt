package app.analytics.viewmapping

import java.lang.ref.WeakReference

/** Weak reference holder of a mapped view. */
class MappedView(view: android.view.View, val viewMapKey: String) {
    /**
     * Weak, so getView returns null once the view has been collected.
     */
    private val viewRef = WeakReference(view)
    
    fun getView(): android.view.View? = viewRef.get()
}
