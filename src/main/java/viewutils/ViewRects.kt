package viewutils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** The bounds of this view in the coordinates of [ancestor], one of its parents. */
fun View.getRectRelativeTo(ancestor: ViewGroup): Rect {
    val rect = Rect()
    getDrawingRect(rect)
    ancestor.offsetDescendantRectToMyCoords(this, rect)
    return rect
}
