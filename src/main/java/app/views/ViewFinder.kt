package app.views

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view-binding child lookup (androidx ViewBindings.findChildViewById) under the names its callers use. */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChildView(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
