/*
 * LinearSnapHelper that chooses its snap target by horizontal fling speed rather than by distance.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class ViewSnapHelper : LinearSnapHelper() {

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        // Returns -1, meaning no snap target, when the manager cannot give scroll vectors or there
        // is no view to snap to.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) return -1
        val centerView = findSnapView(layoutManager) ?: return -1

        val linearLayoutManager = layoutManager as LinearLayoutManager
        val position = linearLayoutManager.findFirstVisibleItemPosition()
        val lastPosition = linearLayoutManager.findLastVisibleItemPosition()

        val vectorForEnd = SPEED_THRESHOLD_PX_PER_SEC
        val currentPosition: Int =
            layoutManager.getPosition(centerView)
        // A velocity above 400 px/s picks the last visible item and one below it picks the first,
        // e.g. 600 gives the last and 100 the first. Only exactly 400 keeps the snap view's
        // position.
        return when {
            velocityX > vectorForEnd -> lastPosition
            velocityX < vectorForEnd -> position
            else -> currentPosition
        }
    }

    private companion object {
        const val SPEED_THRESHOLD_PX_PER_SEC = 400
    }
}
