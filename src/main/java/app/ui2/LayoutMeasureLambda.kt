package app.ui2

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.functions.Function3

/** Lambda for layout measurement: measures the content with the given constraints and places it at the origin */
internal object LayoutMeasureLambda : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Measures the content once with the incoming constraints unchanged, so the layout's size
        // always equals the content's measured size.
        val placeable = measurable.measure(constraints)
        return scope.layout(placeable.width, placeable.height) {
            // Relative placement mirrors the origin in right-to-left layouts instead of pinning
            // the content to the left edge.
            placeable.placeRelative(0, 0)
        }
    }
}
