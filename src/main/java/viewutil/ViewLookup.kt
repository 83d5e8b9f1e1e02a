package viewutil

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view-binding child lookup (androidx ViewBindings.findChildViewById) under the name the bindings use. */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
