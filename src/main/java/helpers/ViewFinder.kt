package helpers

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view-binding child lookup (androidx ViewBindings.findChildViewById) under the name its callers use. */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
