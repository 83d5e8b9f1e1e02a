/*
 * Function object that maps a view either to its parent view or to the ViewTreeOwner tagged on it
 * under R.id.query, chosen by kind.
 */
package app.view

import android.view.View

internal class ViewLookup(
    private val kind: Int,
) : Function1<View, Any?> {
    override fun invoke(view: View): Any? {
        return when (kind) {
            // Yields null when the parent is not a View or the tag is missing or of another type.
            KIND_PARENT -> view.parent as? View
            else -> view.getTag(R.id.query) as? ViewTreeOwner
        }
    }

    companion object {
        private const val KIND_PARENT = 0
        private const val KIND_QUERY = 1

        internal val parentLookup = ViewLookup(KIND_PARENT)
        internal val queryLookup = ViewLookup(KIND_QUERY)
    }
}
