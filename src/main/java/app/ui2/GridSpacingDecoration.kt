package app.ui2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView ItemDecoration for a two-column grid.
 * Splits the horizontal spacing between the columns and adds top spacing to every row but the first.
 * 
 * @param spacingPixels Spacing value in pixels
 */
class GridSpacingDecoration(private val spacingPixels: Int) : RecyclerView.ItemDecoration() {
    
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = RecyclerView.I(view)
        val column = position % GRID_SPAN_COUNT
        
        // Horizontal spacing (use spacingPixels directly)
        outRect.left = spacingPixels * column / GRID_SPAN_COUNT
        // With two columns and spacing 10: column 0 gets left 0, right 5; column 1 gets left 5,
        // right 0, so the gap between columns totals the full spacing.
        outRect.right = spacingPixels - (spacingPixels * (column + 1) / GRID_SPAN_COUNT)
        
        // Vertical spacing (top only for rows after the first)
        if (position >= GRID_SPAN_COUNT) {
            outRect.top = spacingPixels
        }
    }
    
    private companion object {
        const val GRID_SPAN_COUNT = 2
    }
}
