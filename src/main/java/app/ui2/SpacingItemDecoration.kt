package app.ui2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView ItemDecoration that applies uniform spacing between list items.
 * Supports both horizontal (grid) and vertical (list) layouts.
 * 
 * @param spacingPixels Spacing value in pixels
 */
class SpacingItemDecoration(private val spacingPixels: Int) : RecyclerView.ItemDecoration() {
    private val spanCount = GRID_SPAN_COUNT
    private val orientation = LinearLayoutManager.HORIZONTAL

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Determine spacing based on layout orientation
        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                // With a span count of 1 only position 0 matches, so only the first item gets a
                // left offset.
                if (parent.getChildAdapterPosition(view) < spanCount) {
                    outRect.left = spacingPixels
                }
                // Any value modulo 1 is zero, so this branch gives every item a top offset.
                if (parent.getChildAdapterPosition(view) % spanCount == 0) {
                    outRect.top = spacingPixels
                }
            }
            // Never taken while orientation stays HORIZONTAL.
            LinearLayoutManager.VERTICAL -> {
                if (parent.getChildAdapterPosition(view) < spanCount) {
                    outRect.top = spacingPixels
                }
                if (parent.getChildAdapterPosition(view) % spanCount == 0) {
                    outRect.left = spacingPixels
                }
            }
        }
        // Apply spacing on right and bottom
        outRect.right = spacingPixels
        // Right and bottom are set for every item regardless of orientation, so they add to the
        // offsets above.
        outRect.bottom = spacingPixels
    }
    
    private companion object {
        const val GRID_SPAN_COUNT = 1
    }
}
