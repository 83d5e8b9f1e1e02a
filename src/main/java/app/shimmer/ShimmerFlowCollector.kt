/*
 * Suspends collecting the holder's rect flow, storing each rect as the area's custom region and
 * recalculating; null falls back to the element's own bounds.
 */
package app.shimmer

internal class ShimmerFlowCollector(
    private val holder: ShimmerStateHolder,
    private val area: ShimmerArea,
) {
    suspend fun runWithModCollector() {
        holder.state.collect { rect ->
            area.apply {
                customArea = rect
                recalculate()
            }
        }
    }
}
