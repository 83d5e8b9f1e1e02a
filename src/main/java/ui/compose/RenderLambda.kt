/*
 * Composable lambda that draws one indexed cell. Kind 0 renders IndexedItem and any other kind
 * renders IndexedRow, each with the same value, modifier and flags.
 */
package ui.compose

import Oc.IndexedRow
import T.Composer
import T.updateChangedFlags
import f0.Modifier2
import app.analytics.IndexedItem

class RenderLambda(
    private val value: Int,
    private val modifier: Modifier2,
    private val changed: Int,
    private val defaultFlags: Int,
    private val kind: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * changedFlags is ignored: the captured changed value gets bit 1 forced on, and defaultFlags
     * passes through unchanged.
     */
    fun render(
        composer: Composer?,
        changedFlags: Int,
    ) {
        when (kind) {
            0 ->
                IndexedItem(
                    value,
                    modifier,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaultFlags,
                )
            else ->
                IndexedRow(
                    value,
                    modifier,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaultFlags,
                )
        }
    }

    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // invoke only forwards to render, so calling either has the same effect.
        render(p1, p2)
    }
}
