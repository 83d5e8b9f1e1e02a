package ui.compose.hosting

import android.os.SystemClock
import android.view.MotionEvent

/**
 * Kind 0 records the hover time and posts the hover handler when the pending event is a hover move or enter;
 * other kinds run the view's deferred work.
 */
class HoverPostTask(@JvmField val view: LayoutState, @JvmField val kind: Int) : () -> Any {
    /**
     * Only kind 0 inspects the pending event. A null event or any other action is ignored, so no
     * hover runnable is posted and the time is not updated.
     */
    override fun invoke(): Any = when (kind) {
        0 -> { view.pendingEvent?.actionMasked?.takeIf { it == MotionEvent.ACTION_HOVER_MOVE || it == MotionEvent.ACTION_HOVER_ENTER }?.let { view.lastHoverTime = SystemClock.uptimeMillis(); view.post(view.hoverRunnable) }; Unit }
        else -> LayoutState.performDeferredWork(view)
    }
}
