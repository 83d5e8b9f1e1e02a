/*
 * When invoked with a LayoutScope, places five item groups in order: top, middle, bottom, overlay,
 * floating. Items sit at x 0 except floating ones, which use the style's offset. Bottom, overlay
 * and floating items are placed at the container height minus their inset.
 */
package app.ui3

import layout.LayoutItemNode
import layout.LayoutScope
import settings.StreakCoinSetting

class PlacementAction constructor(val topItems: ArrayList<LayoutItemNode>, val middleItems: ArrayList<LayoutItemNode>, val bottomItems: ArrayList<LayoutItemNode>, val overlayItems: ArrayList<LayoutItemNode>, val floatingItems: ArrayList<LayoutItemNode>, val topOffset: Int, val containerHeight: Int, val bottomInset: Int, val overlayInset: Int?, val style: StreakCoinSetting?, val floatingInset: Int?) : (LayoutScope) -> Unit {
    override fun invoke(scope: LayoutScope) {
        for (item in topItems) {
            LayoutScope.place(scope, item, 0, topOffset)
        }
        for (item in middleItems) {
            LayoutScope.place(scope, item, 0, 0)
        }
        val height = containerHeight
        for (item in bottomItems) {
            LayoutScope.place(scope, item, 0, height - bottomInset)
        }
        for (item in overlayItems) {
            // A null inset places items at the container height itself, so a height of 800 puts
            // them at y 800.
            LayoutScope.place(scope, item, 0, height - (overlayInset ?: 0))
        }
        for (item in floatingItems) {
            val x = style?.offset ?: 0
            LayoutScope.place(scope, item, x, height - (floatingInset ?: 0))
        }
    }
}
