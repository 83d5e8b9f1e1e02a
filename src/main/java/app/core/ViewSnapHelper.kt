package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.N_2
import androidx.recyclerview.widget.l0_2
import androidx.recyclerview.widget.x0_2

class ViewSnapHelper : N_2() {

    override fun findTargetSnapPosition(layoutManager: l0_2, velocityX: Int, velocityY: Int): Int {
        // Returns -1, meaning no snap target, unless the manager is x0_2 and a snap view exists.
        if (layoutManager !is x0_2) return -1
        val centerView = findSnapView(layoutManager) ?: return -1

        val linearLayoutManager = layoutManager as LinearLayoutManager
        val position = linearLayoutManager.T0()
        val lastPosition = linearLayoutManager.U0()

        val vectorForEnd = SPEED_THRESHOLD_PX_PER_SEC
        val currentPosition: Int =
            l0_2.M(centerView)
        // Above 400 px/s the target is lastPosition, and below 400 px/s it is position. Only
        // exactly 400 keeps the snapped view's own position.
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
