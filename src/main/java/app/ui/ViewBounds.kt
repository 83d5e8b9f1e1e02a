package app.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** This view's bounds in the coordinates of [ancestor], one of its parents. */
fun View.relativeBoundsIn(ancestor: ViewGroup): Rect {
    val bounds = Rect()
    getDrawingRect(bounds)
    ancestor.offsetDescendantRectToMyCoords(this, bounds)
    return bounds
}
